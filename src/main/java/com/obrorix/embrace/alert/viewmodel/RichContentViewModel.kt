package com.obrorix.embrace.alert.viewmodel

import javax.inject.Inject
import unnamed.Analytics
import unnamed.BindingSelector
import unnamed.Card
import unnamed.CardView2
import unnamed.ItemClickListener
import unnamed.ObservableField
import unnamed.ObservableInt
import unnamed.ObservableList
import unnamed.SimpleBindingSelector

class RichContentViewModel @Inject constructor(private val analytics: Analytics) : BaseViewModel<CardView2>() {

    val title = ObservableField<String>()
    val subtitle = ObservableField<String>()
    val mediaVisibility = ObservableInt()
    val content = ObservableField<Card>()
    val items = ObservableList<Card>()
    val aspectRatio = ObservableField<String>("1:1")

    fun bindContent(content: Card){
        this.content.value = content;
        this.items.addAll(content.children);

        title.value = content.title
        subtitle.value = content.description
        mediaVisibility.value = content.rank
        aspectRatio.value = content.imageRatio ;
    }

    fun getItemLayout(): BindingSelector<Card> {
        return SimpleBindingSelector(BR.content, R.layout.rich_content)
    }

    fun getItemClickListener(): ItemClickListener<Card> {
        return object : ItemClickListener<Card>{
            override fun onClick(subContent: Card?) {
                data?.showCard(subContent)
            }
        }
    }
}
