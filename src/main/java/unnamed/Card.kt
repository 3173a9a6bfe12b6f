/*
 * Carries one content item whose fields can only be set inside Card, and since the constructor is
 * private, instances come from Card.Builder. The Builder keeps its own copy of each field with the
 * same defaults (active true, imageRatio "1:1"). build() copies all of them into a new Card, plus
 * the ShowType fixed when the Builder was created. Serializable lets a Card travel where
 * serialized objects are expected.
 */
package unnamed

import java.io.Serializable
import java.util.ArrayList

class Card private constructor() : Serializable {
  var title: String? = null
    private set
  var order = 0
    private set
  var description: String? = null
    private set
  var duration = 0
    private set
  private var caption: String? = null
  var priority = 0
    private set
  var rank = 0
    private set
  var media: String? = null
    private set
  var mediaType: MediaType? = null
    private set
  var showType: ShowType? = null
    private set
  private var visible = false
  private var actionLabel: String? = null
  private var actionUrl: String? = null
  var welcomeIdentifier: String? = null
    private set
  var active = true
    private set
  var imageRatio = "1:1"
    private set
  /**
   * build() never touches this list, so each Card starts with it empty and callers add children
   * directly; the list stays mutable even though the setters are private.
   */
  val children: MutableList<Card> = ArrayList()

  /**
   * order, duration, caption, visible, actionLabel and actionUrl have no with- method here, so
   * every built Card keeps 0, null or false for them.
   */
  class Builder(private val showType: ShowType) {
    private var title: String? = null
    private var order = 0
    private var description: String? = null
    private var duration = 0
    private var caption: String? = null
    private var priority = 0
    private var rank = 0
    private var media: String? = null
    private var mediaType: MediaType? = null
    private var visible = false
    private var actionLabel: String? = null
    private var actionUrl: String? = null
    private var welcomeIdentifier: String? = null
    private var active = true
    private var imageRatio = "1:1"

    fun withTitle(title: String): Builder {
      this.title = title
      return this
    }

    fun withDescription(description: String): Builder {
      this.description = description
      return this
    }

    fun withPriority(priority: Int): Builder {
      this.priority = priority
      return this
    }

    fun withMedia(media: String, mediaType: MediaType): Builder {
      this.media = media
      this.mediaType = mediaType
      return this
    }

    // Overwrites mediaType, so call order matters: withMedia(m, Image).withRank(2) ends with
    // Resource, while withRank(2).withMedia(m, Image) ends with Image.
    fun withRank(rank: Int): Builder {
      this.rank = rank
      mediaType = MediaType.Resource
      return this
    }

    fun withWelcomeIdentifier(value: String): Builder {
      welcomeIdentifier = value
      return this
    }

    fun withActive(value: Boolean): Builder {
      active = value
      return this
    }

    fun withImageRatio(imageRatio: String): Builder {
      this.imageRatio = imageRatio
      return this
    }

    // Each call returns a fresh Card, so one Builder can produce several cards with equal values
    // but separate children lists.
    fun build(): Card {
      val result = Card()
      result.title = title
      result.order = order
      result.description = description
      result.duration = duration
      result.caption = caption
      result.priority = priority
      result.media = media
      result.rank = rank
      result.mediaType = mediaType
      result.showType = showType
      result.visible = visible
      result.actionLabel = actionLabel
      result.actionUrl = actionUrl
      result.welcomeIdentifier = welcomeIdentifier
      result.active = active
      result.imageRatio = imageRatio
      return result
    }
  }
}
