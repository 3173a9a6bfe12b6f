/*
 * Binds the view-model factory and ties ten concrete view models to the ViewModel type. With
 * @Binds, each concrete instance comes from elsewhere in the graph rather than being built here.
 */
package unnamed

import com.obrorix.embrace.alert.viewmodel.AgreementViewModel
import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel
import com.obrorix.embrace.alert.viewmodel.CaregiverDetailsViewModel
import com.obrorix.embrace.alert.viewmodel.LoginViewModel
import com.obrorix.embrace.alert.viewmodel.MoreViewModel
import com.obrorix.embrace.alert.viewmodel.MyEmbraceViewModel
import com.obrorix.embrace.alert.viewmodel.ProfileViewModel
import com.obrorix.embrace.alert.viewmodel.SettingsViewModel
import com.obrorix.embrace.alert.viewmodel.WatchDogViewModel
import dagger.Binds
import dagger.Module
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

@Module
abstract class ViewModelModule {
    /**
     * Anything in the graph that asks for ViewModelProvider.Factory receives MapViewModelFactory.
     */
    @Binds
    abstract fun bindViewModelFactory(
        factory: MapViewModelFactory
    ): ViewModelProvider.Factory

    /**
     * The login view model is bound here; each of the nine bindings below follows the same pattern
     * for its own view model.
     */
    @Binds
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel

    @Binds
    abstract fun bindAgreementViewModel(viewModel: AgreementViewModel): ViewModel

    @Binds
    abstract fun bindProfileViewModel(viewModel: ProfileViewModel): ViewModel

    @Binds
    abstract fun bindCaregiverDetailsViewModel(viewModel: CaregiverDetailsViewModel): ViewModel

    @Binds
    abstract fun bindAlertHistoryViewModel(viewModel: AlertHistoryViewModel): ViewModel

    @Binds
    abstract fun bindMoreViewModel(viewModel: MoreViewModel): ViewModel

    @Binds
    abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    abstract fun bindMyEmbraceViewModel(viewModel: MyEmbraceViewModel): ViewModel

    @Binds
    abstract fun bindWatchDogViewModel(viewModel: WatchDogViewModel): ViewModel

    @Binds
    abstract fun bindAlertLogViewModel(viewModel: AlertLogViewModel): ViewModel
}
