/*
 * Shows one rich content Card through an injected RichContentViewModel. newInstance stores the
 * card and a CarouselListener in plain fields before the fragment is attached. Once the activity
 * exists, the card is bound to the view model and this fragment is set as its view. The view model
 * is cleared in onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.viewmodel.RichContentViewModel;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class RichContentDetailFragment extends BaseFragment implements ScreenView, CardView2 {

    @Inject
    RichContentViewModel viewModel;

    private Card item;
    private CarouselListener section;
    private AbstractRichContentBinding binding;

    /**
     * The values are kept only in fields, not in arguments, so a fragment rebuilt by the system
     * through the no-argument constructor has them null.
     */
    public static Fragment newInstance(CarouselListener section, Card item) {
        RichContentDetailFragment fragment = new RichContentDetailFragment();
        fragment.section = section;
        fragment.item = item;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rich_content_carousel, container, false);
        binding.setRichContentViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no card to show, such as after system recreation, the host activity is closed
        // instead of displaying an empty screen.
        if (item == null) {
            getActivity().finish();
        } else {
            viewModel.bindContent(item);
            viewModel.setView(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so the view model drops its data while the view still exists.
        viewModel.clearData();
        super.onDestroyView();
    }

    @Override
    public void showCard(Card item) {

    }
}
