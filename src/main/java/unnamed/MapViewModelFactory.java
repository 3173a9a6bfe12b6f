/*
 * Lets the lifecycle ViewModelProvider create view models from an injected map of view model class
 * to provider. create looks up the exact class first, then falls back to an entry whose class is
 * assignable to the requested one, and throws IllegalArgumentException when neither exists.
 */
package unnamed;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

@Singleton
public class MapViewModelFactory implements ViewModelProvider.Factory{

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders;

    @Inject
    public MapViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders) {

        this.viewModelProviders = viewModelProviders;
    }


    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider<ViewModel> creator = viewModelProviders.get(modelClass);
        if(creator == null){
            // no exact match: take the first registered subclass of the requested type
            for(Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : viewModelProviders.entrySet()){
                // When several entries match, the map's iteration order decides which one is used.
                if(modelClass.isAssignableFrom(entry.getKey())){
                    creator = entry.getValue();
                    break;
                }
            }
        }

        if(creator == null){
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try{
            return (T) creator.get();
        }catch(Exception e){
            throw new RuntimeException(e);
        }

    }
}
