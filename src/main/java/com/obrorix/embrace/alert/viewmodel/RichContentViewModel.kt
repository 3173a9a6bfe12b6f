/*
 * Presents one Card. bindContent copies the card's title, description, rank and image ratio into
 * observable fields and appends its children to items. The items list is rendered with
 * item_rich_content_list, each row bound as BR.content. Tapping a child asks the view to show that
 * card through showCard.
 */
package com.obrorix.embrace.alert.viewmodel

import javax.inject.Inject
import unnamed.AnalyticsTracker
import unnamed.BindingSelector
import unnamed.Card
import unnamed.CardView2
import unnamed.ItemClickListener
import android.databinding.ObservableField
import android.databinding.ObservableInt
import unnamed.SimpleBindingSelector
import android.databinding.ObservableArrayList
import com.obrorix.embrace.alert.BR
import com.obrorix.embrace.alert.R

class RichContentViewModel @Inject constructor(private val analytics: AnalyticsTracker) : BaseViewModel<CardView2>() {

    val title = ObservableField<String>()
    val subtitle = ObservableField<String>()
    /**
     * Receives the card's rank value as is from bindContent.
     */
    val mediaVisibility = ObservableInt()
    val content = ObservableField<Card>()
    val items = ObservableArrayList<Card>()
    /**
     * "1:1" until bindContent replaces it with the card's imageRatio.
     */
    val aspectRatio = ObservableField<String>("1:1")

    fun bindContent(content: Card){
        this.content.set(content)
        // addAll appends without clearing, so binding a second card adds its children after those
        // of the first.
        this.items.addAll(content.children);

        title.set(content.title)
        subtitle.set(content.description)
        mediaVisibility.set(content.rank)
        aspectRatio.set(content.imageRatio)
    }

    fun getItemLayout(): BindingSelector<Card> {
        return SimpleBindingSelector(BR.content, R.layout.item_rich_content_list)
    }

    fun getItemClickListener(): ItemClickListener<Card> {
        return object : ItemClickListener<Card>{
            override fun onClick(subContent: Card) {
                data?.showCard(subContent)
            }
        }
    }
}
