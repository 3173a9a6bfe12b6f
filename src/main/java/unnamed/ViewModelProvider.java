/*
 * Caches view models in a ViewModelStore by string key and creates missing ones through a
 * pluggable factory. get(Class) builds the key from the class's canonical name and defers to
 * get(String, Class). That method returns the stored model when it is an instance of the requested
 * class, and otherwise creates one, stores it under the key and returns it. NewInstanceFactory
 * calls a no-argument constructor. AndroidViewModelFactory passes the Application to
 * AndroidViewModel subclasses and falls back to its parent for other classes.
 */
package unnamed;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import java.lang.reflect.InvocationTargetException;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModel;

public class ViewModelProvider {
   private final ViewModelFactory factory;

   private final ViewModelStore store;

   public ViewModelProvider(ViewModelStore store, ViewModelFactory factory) {
      this.factory = factory;
      this.store = store;
   }

   public <T extends ViewModel> T get(Class<T> modelClass) {
      String canonicalName = modelClass.getCanonicalName();
      // getCanonicalName returns null for local and anonymous classes, so they have no key and are
      // rejected. For a class com.x.FooModel the key becomes
      // "android.arch.lifecycle.ViewModelProvider.DefaultKey:com.x.FooModel".
      if(canonicalName != null) {
         return this.get("android.arch.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass);
      } else {
         throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
      }
   }

   public <T extends ViewModel> T get(String key, Class<T> modelClass) {
      // A missing key yields null, and isInstance(null) is false, so a first request always
      // reaches the create branch. A model of some other class under the same key is overwritten
      // by put.
      ViewModel viewModel = this.store.get(key);
      if(modelClass.isInstance(viewModel)) {
         return (T) viewModel;
      } else {
         viewModel = this.factory.create(modelClass);
         this.store.put(key, viewModel);
         return (T) viewModel;
      }
   }

   public static class AndroidViewModelFactory extends ViewModelProvider.NewInstanceFactory {
      /**
       * A single shared instance, created on first use by getInstance.
       */
      private static ViewModelProvider.AndroidViewModelFactory instance;

      private Application application;

      /**
       * Creates the shared factory lazily; later calls return the same one and ignore their
       * application argument.
       */
      public static ViewModelProvider.AndroidViewModelFactory getInstance(Application application) {
         if(instance == null) {
            instance = new ViewModelProvider.AndroidViewModelFactory(application);
         }

         return instance;
      }

      public AndroidViewModelFactory(Application application) {
         this.application = application;
      }

      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         // Only AndroidViewModel subclasses are built through a constructor taking an Application.
         // Each of the four reflection failures is rethrown unchecked with the class named and the
         // cause attached.
         if(AndroidViewModel.class.isAssignableFrom(modelClass)) {
            try {
               T viewModel = (T) modelClass.getConstructor(new Class[]{Application.class}).newInstance(new Object[]{this.application});
               return viewModel;
            } catch (NoSuchMethodException e) {
               throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
               throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
               throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
               throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
         } else {
            return super.create(modelClass);
         }
      }
   }

   public static class NewInstanceFactory implements ViewModelProvider.ViewModelFactory {
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         try {
            // Class.newInstance needs an accessible no-argument constructor. Only instantiation
            // and access failures are wrapped here; any exception thrown inside the constructor
            // passes through unwrapped.
            return (T) modelClass.newInstance();
         } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         }
      }
   }

   /**
    * Any factory handed to ViewModelProvider must return an instance of the requested class,
    * because get casts the result to T and stores it without checking.
    */
   public interface ViewModelFactory {
      <T extends ViewModel> T create(Class<T> modelClass);
   }
}
