/*
 * Shows the plan screen. The view is inflated through data binding with the injected
 * PlanViewModel, and the fragment registers itself as that model's view on every resume. As a
 * SelectableView, onSelect opens the account page in a browser. When no app can handle the link,
 * it shows the same address in an HTML dialog instead.
 */
package com.obrorix.embrace.alert.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obrorix.embrace.alert.R
import com.obrorix.embrace.alert.viewmodel.PlanViewModel
import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.BaseFragment
import unnamed.DialogUtils
import unnamed.EmbraceUrls
import unnamed.PlanBinding
import unnamed.ScreenView
import unnamed.SelectableView

class PlanFragment : BaseFragment(), ScreenView, SelectableView {

    @Inject
    lateinit var viewModel: PlanViewModel

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        val binding = DataBindingUtil.inflate<PlanBinding>(inflater, R.layout.fragment_plan, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        analytics.trackScreen("plan_main")
        // Registering on each resume means the view model holds this fragment whenever the
        // fragment is in the foreground.
        viewModel.setView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSelect() {
        try {
            analytics.trackScreen("plan_update")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.accountUrl))
            activity!!.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            val message = getString(R.string.no_browser, EmbraceUrls.accountUrl)
            // The flags overload of Html.fromHtml exists from Android N. Older releases only have
            // the single-argument form, so the branch keeps both API levels working.
            val sequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(message, 63) as Spannable
            } else {
                Html.fromHtml(message) as Spannable
            }
            DialogUtils.showHtmlDialog(activity, R.string.no_browser_title, sequence)
        }

    }

}
