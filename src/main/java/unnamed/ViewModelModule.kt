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

@Module
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(
        factory: MapViewModelFactory
    ): z.b

    @Binds
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): y

    @Binds
    abstract fun bindAgreementViewModel(viewModel: AgreementViewModel): y

    @Binds
    abstract fun bindProfileViewModel(viewModel: ProfileViewModel): y

    @Binds
    abstract fun bindCaregiverDetailsViewModel(viewModel: CaregiverDetailsViewModel): y

    @Binds
    abstract fun bindAlertHistoryViewModel(viewModel: AlertHistoryViewModel): y

    @Binds
    abstract fun bindMoreViewModel(viewModel: MoreViewModel): y

    @Binds
    abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): y

    @Binds
    abstract fun bindMyEmbraceViewModel(viewModel: MyEmbraceViewModel): y

    @Binds
    abstract fun bindWatchDogViewModel(viewModel: WatchDogViewModel): y

    @Binds
    abstract fun bindAlertLogViewModel(viewModel: AlertLogViewModel): y
}
