/*
 * Builds the tree of Card objects for a learn and tutorial section: carousels of animated or image
 * slides, lists of videos and an LED guide entry. Every card comes from a chain of Card.Builder
 * calls ending in build(), and nested slides are appended to the built card's children inside
 * apply. The getters and create methods run their builder chains again on each access, so nothing
 * is cached and each caller gets a tree built at that moment. createTipsTutorial is the root that
 * pulls in quickTips, the videos and the LED guide, and quickTips gathers the intro and topic
 * carousels, while whatsNew and createNewFeatures stand apart.
 */
package unnamed

import unnamed.Card.Builder

class LearnContentFactory(private val tokenManager: TokenManager) {

    /**
     * This is a custom getter, so each read builds a new ten-slide carousel, and quickTips reads
     * it once per build. withPriority receives a drawable resource id, and withWelcomeIdentifier
     * tags the carousel with a string key.
     */
    val connectivityTutIntro: Card
        get() = Builder(ShowType.Carousel)
                .withTitle("Keeping Connected")
                .withDescription("")
                .withWelcomeIdentifier("LEARN_HOW_CONNECTIVITY_WORKS")
                .withPriority(R.drawable.reorder_learn_tips_tutorial_connection)
                .build().apply {
                    // Each slide is a ShowType.None child with only a description and a Lottie
                    // asset path. Slides are appended in the order shown, pair1a through pair4b.
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Hi! I'm your Embrace. My best friend, your smartphone, and I are always talking to each other to keep you safe.")
                            .withMedia("pairing/pair1a.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("I always let your Smartphone know how you are doing, especially if my special sensors detect a convulsive event.")
                            .withMedia("pairing/pair1b.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("We use a secret language called Bluetooth Low Energy. It's so secret sometimes we don't even get it! So we need your help!")
                            .withMedia("pairing/pair1c.json", MediaType.Lottie)
                            .build())
                    // The asset names move from the pair1 group to pair2 here, and the four groups
                    // hold three, three, two and two slides.
                    this.children.add(Builder(ShowType.None)
                            .withDescription("We like to be as close as possible, so keep your smartphone with me in the same room. We'll be even happier if we can directly see each other!")
                            .withMedia("pairing/pair2a.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("And when you're up and about, keep your Smartphone in your front pocket! If he's in your back pocket, it's much harder for us to talk")
                            .withMedia("pairing/pair2b.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Always keep the Alert App running on your Smartphone. It can be running in the background, but don't close it completely!")
                            .withMedia("pairing/pair2c.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("In case of an emergency, we quickly notify our phone friends. These phones belong to the Caregivers that you setup in the Alert App.")
                            .withMedia("pairing/pair3a.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Your Smartphone talks to them through the internet, either through a wifi or cellular data connection.")
                            .withMedia("pairing/pair3b.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Make sure your Smartphone always has an internet connection, in case it needs to alert your Caregivers.")
                            .withMedia("pairing/pair4a.json", MediaType.Lottie)
                            .build())
                    // This is the tenth and last connectivity slide; the slide count comes only
                    // from these add calls.
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Keep us connected and we'll help keep you safe")
                            .withMedia("pairing/pair4b.json", MediaType.Lottie)
                            .build())
                }

    /**
     * This private card is used in this class only by createTipsTutorial. Unlike the carousels, it
     * is a List card that sets both withRank and withPriority, each with its own drawable id.
     */
    private val videoTutIntro: Card
        get() = Builder(ShowType.List)
                .withTitle("Getting Started Videos")
                .withDescription("Short videos to learn how to set up Embrace & Alert")
                .withRank(R.drawable.reorder_learn_tips_tutorial_video)
                .withPriority(R.drawable.reorder_learn_tips_tutorial_video_index)
                .build().apply {
                    // Each video child pairs a title with a media string tagged MediaType.Video
                    // and a withPriority drawable id of its own. The five are added in the order
                    // unbox, charge, pair, wear and status.
                    this.children.add(Builder(ShowType.Video)
                            .withTitle("Unbox your Embrace watch")
                            .withDescription("")
                            .withMedia("y_Vb5LFjr3Q", MediaType.Video)
                            .withPriority(R.drawable.reorder_learn_tips_tutorial_video_index_unbox)
                            .build())

                    this.children.add(Builder(ShowType.Video)
                            .withTitle("Charge your Embrace watch")
                            .withDescription("")
                            .withMedia("A0Hr8sOCVlY", MediaType.Video)
                            .withPriority(R.drawable.reorder_learn_tips_tutorial_video_index_charge)
                            .build())

                    this.children.add(Builder(ShowType.Video)
                            .withTitle("Pair your Embrace watch with the Alert app")
                            .withDescription("")
                            .withMedia("DZsBhN6GxPM", MediaType.Video)
                            .withPriority(R.drawable.reorder_learn_tips_tutorial_video_index_pair)
                            .build())

                    this.children.add(Builder(ShowType.Video)
                            .withTitle("Wear your Embrace watch")
                            .withDescription("")
                            .withMedia("vKuRIaVPUKg", MediaType.Video)
                            .withPriority(R.drawable.reorder_learn_tips_tutorial_video_index_wear)
                            .build())

                    // This is the final video; a new one needs its own media string and priority
                    // drawable id like the four above.
                    this.children.add(Builder(ShowType.Video)
                            .withTitle("Embrace and Alert Status")
                            .withDescription("")
                            .withMedia("MBG4c7SS2D0", MediaType.Video)
                            .withPriority(R.drawable.reorder_learn_tips_tutorial_video_index_status)
                            .build())

                }

    /**
     * This six-slide carousel uses the Lottie assets alert_cancel1 to alert_cancel6 and is rebuilt
     * on each read like the other getters.
     */
    val cancelAlertHowIntro: Card
        get() = Builder(ShowType.Carousel)
                .withTitle("How to Cancel Alerts")
                .withDescription("")
                .withWelcomeIdentifier("LEARN_ALERT_CANCEL")
                .withPriority(R.drawable.reorder_learn_tips_tutorial_alerts)
                .build().apply {
                    this.children.add(Builder(ShowType.None)
                            .withDescription("I'm your Embrace! I'm smart, but not perfect, and might sometimes fire a false alarm.")
                            .withMedia("alert_cancel/alert_cancel1.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Not to worry though! You can easily cancel the Alert calls and SMS here.")
                            .withMedia("alert_cancel/alert_cancel2.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Read on to find out how to cancel Alerts.")
                            .withMedia("alert_cancel/alert_cancel3.json", MediaType.Lottie)
                            .build())
                    // The 15-second countdown appears here and in the sixth slide as plain text
                    // only. Nothing in this class ties it to a timer value, so both strings must
                    // be edited together if the wording changes.
                    this.children.add(Builder(ShowType.None)
                            .withDescription("As soon as I detect an unusual event, a 15-second countdown screen will appear on your smartphone. ")
                            .withMedia("alert_cancel/alert_cancel4.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("If you're OK, tap \"Cancel\" before the end of the countdown, and I won't contact your caregivers. ")
                            .withMedia("alert_cancel/alert_cancel5.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Couldn't make it in 15 seconds?  Tap \"I'm OK\" to notify your Caregivers that it was a false alarm and you don't need help.")
                            .withMedia("alert_cancel/alert_cancel6.json", MediaType.Lottie)
                            .build())
                }

    /**
     * This carousel has four titled slides that use withRank with a drawable id instead of
     * withMedia, each with the ratio string "375:340", and it sets no welcome identifier.
     * createNewFeatures reads this getter to copy its children, so edits here change both
     * carousels.
     */
    val alertConfirmCard: Card
        get() = Builder(ShowType.Carousel)
                .withTitle("Alert Confirmation")
                .withDescription("")
                .withPriority(R.drawable.reorder_learn_tips_new_alerting_features)
                .build().apply {
                    // This slide uses learn_1b and the steps that follow use learn_1c to learn_1e.
                    // createNewFeatures puts learn_1a in front, so the images run in sequence when
                    // the slides are combined.
                    this.children.add(Builder(ShowType.None)
                            .withTitle("How does Caregiver Confirmation Work?")
                            .withDescription("When your Caregiver receives the alert call, they'll be asked to press \"1\". We'll update you on their confirmation so you can be sure that your alert has been received")
                            .withRank(R.drawable.learn_1b)
                            .withImageRatio("375:340")
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withTitle("Step 1: Alert Call to Caregiver")
                            .withDescription("Just as before, when Embrace detects a seizure your activated Caregivers will receive an alert call and sms")
                            .withRank(R.drawable.learn_1c)
                            .withImageRatio("375:340")
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withTitle("Step 2: Press \"1\" to Confirm")
                            .withDescription("Your Caregivers then answer, listen to the short message, and press \"1\" to confirm they received the alert.")
                            .withRank(R.drawable.learn_1d)
                            .withImageRatio("375:340")
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withTitle("Step 3: See which Caregivers confirmed")
                            .withDescription("When a Caregiver confirms the alert call, you'll receive a notification in the app so you can rest assurred that your alerts were received")
                            .withRank(R.drawable.learn_1e)
                            .withImageRatio("375:340")
                            .build())
                }

    /**
     * This seven-slide carousel uses the Lottie assets cg1 to cg7 and has its own welcome
     * identifier.
     */
    val caregiverTutIntro: Card
        get() = Builder(ShowType.Carousel)
                .withTitle("Your Caregivers")
                .withDescription("")
                .withPriority(R.drawable.reorder_learn_tips_tutorial_caregivers)
                .withWelcomeIdentifier("LEARN_CAREGIVERS")
                .build().apply {
                    this.children.add(Builder(ShowType.None)
                            .withDescription("When I sense you need help, I quickly tell your smartphone to notify your Caregivers.")
                            .withMedia("caregiver/cg1.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("These are your Caregivers’ phones. They receive the alert call and sms.")
                            .withMedia("caregiver/cg2.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("You can add or remove Caregivers.")
                            .withMedia("caregiver/cg3.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("You can also activate and deactivate Caregivers based on who’s nearest and available to you.")
                            .withMedia("caregiver/cg4.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Your caregivers will play an important role. Make sure they accept the responsibility and know what to do to help you.")
                            .withMedia("caregiver/cg5.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Instruct all Caregivers on how Embrace alert system works and educate them on how to assist you in case of a seizure")
                            .withMedia("caregiver/cg6.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Make sure to always have at least one Caregiver active!")
                            .withMedia("caregiver/cg7.json", MediaType.Lottie)
                            .build())
                }

    /**
     * Although it is a function rather than a getter, it behaves the same way, building a new
     * twelve-slide carousel on each call. Unlike the other carousels, the outer card sets no
     * description. quickTips calls it so the intro comes first among its children.
     */
    fun createIntro(): Card {
        return Builder(ShowType.Carousel)
                .withTitle("Introducing Embrace")
                .withPriority(R.drawable.reorder_learn_tips_tutorial_greeting)
                .withWelcomeIdentifier("LEARN_ALERT_SYSTEM")
                .build().apply {
                    // The slides run from intro1a to intro4c in four groups of four, three, two
                    // and three.
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Hi! I'm your Embrace. I keep you safe by always checking for convulsive events.")
                            .withMedia("intro/intro1a.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("If I sense you might need help, I'll call your Caregivers right away!")
                            .withMedia("intro/intro1b.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("I have a small team of phone friends!")
                            .withMedia("intro/intro1c.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("And together we are always making sure you are safe.")
                            .withMedia("intro/intro1d.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("This is your Smartphone! You are probably already good friends ;)")
                            .withMedia("intro/intro2a.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Your Smartphone and I will be close friends.")
                            .withMedia("intro/intro2b.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("If I sense you need help, I immediately tell your Smartphone who uses this Alert app to notify your Caregivers!")
                            .withMedia("intro/intro2c.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("These are your Caregivers phones!")
                            .withMedia("intro/intro3a.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("They get the notification by call and SMS, so your Caregivers can quickly come to help you!")
                            .withMedia("intro/intro3b.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Let's set up a few things that help me connect with my phone friends.")
                            .withMedia("intro/intro4a.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("I'll also share a few important things you can do to help us work our best as a team.")
                            .withMedia("intro/intro4b.json", MediaType.Lottie)
                            .build())
                    this.children.add(Builder(ShowType.None)
                            .withDescription("Because teamwork makes the dream work!")
                            .withMedia("intro/intro4c.json", MediaType.Lottie)
                            .build())
                }

    }

    /**
     * This LedGuide card has no children and carries only a title, a description and a priority
     * id.
     */
    val ledGuide: Card
        get() = Builder(ShowType.LedGuide)
                .withTitle("Embrace LED Lights Guide")
                .withDescription("An animated guide to the LED symbols shown on your Embrace watch")
                .withPriority(R.drawable.reorder_embrace_led_guide_index)
                .build()

    /**
     * This is the root of the tips section: a List card whose three children are, in order,
     * quickTips, videoTutIntro and ledGuide. Each one is read through its getter here, so two
     * calls to createTipsTutorial build two separate trees.
     */
    fun createTipsTutorial(): Card {
        return Builder(ShowType.List)
                .withTitle("Tips & Tutorial")
                .withDescription("Get the most from your Embrace & Alert")
                .withRank(R.drawable.reorder_learn_tips_tutorial)
                .build().apply {
                    // quickTips builds five carousels itself, so this one add does most of the
                    // construction work.
                    this.children.add(quickTips)
                    this.children.add(videoTutIntro)
                    this.children.add(ledGuide)
                }
    }

    /**
     * This private List card holds the five topic carousels. For withPriority it uses the same
     * greeting drawable id as createIntro, and it adds its own withRank id.
     */
    private val quickTips: Card
        get() = Builder(ShowType.List)
                .withTitle("Getting Started Quick Tips")
                .withDescription("Quick animations with tips for getting the best performance from Embrace & Alert")
                .withPriority(R.drawable.reorder_learn_tips_tutorial_greeting)
                .withRank(R.drawable.reorder_learn_tips_tutorial_quick)
                .build().apply {
                    // Inside apply the receiver is the Card, so the qualified
                    // this@LearnContentFactory sends the call to the factory's createIntro.
                    this.children.add(this@LearnContentFactory.createIntro())
                    this.children.add(connectivityTutIntro)
                    this.children.add(caregiverTutIntro)
                    this.children.add(cancelAlertHowIntro)
                    // Here alertConfirmCard is built again as a separate instance, independent of
                    // the one createNewFeatures copies from.
                    this.children.add(alertConfirmCard)
                }

    /**
     * This single-slide carousel is built on each read. It sets no priority, rank or welcome
     * identifier on the outer card and is not part of the createTipsTutorial tree.
     */
    val whatsNew: Card
        get() = Builder(ShowType.Carousel)
                .withTitle("What's New")
                .withDescription("")
                .build().apply {
                    this.children.add(Builder(ShowType.None)
                            .withTitle("\"More\" is new, fresh & tidy!")
                            .withDescription("The new version is cleaner and better-structured making it much easier to navigate. We also renamed some of the sections so they're more clear and easier to understand. See for yourself!")
                            .withRank(R.drawable.learn_more2)
                            .build())
                }

    /**
     * This carousel is marked withActive(false). It opens with a thank-you slide and then reuses
     * the four alert confirmation slides.
     */
    fun createNewFeatures(): Card {
        return Builder(ShowType.Carousel)
                .withTitle("New Alerting Features")
                .withDescription("")
                .withPriority(R.drawable.reorder_learn_tips_new_alerting_features)
                .withActive(false)
                .build().apply {
                    // learn_1a and the ratio "375:340" match the slides copied below, so all five
                    // slides share one ratio string.
                    this.children.add(Builder(ShowType.None)
                            .withTitle("Thank you Early Access Community!")
                            .withDescription("With your help, we improved the clarity of alert calls and developed a new feature called Caregiver Confirmation")
                            .withRank(R.drawable.learn_1a)
                            .withImageRatio("375:340")
                            .build())
                    // A new alertConfirmCard is built only to supply its children. Its four slides
                    // are appended after the learn_1a slide, giving five in all, and the outer
                    // confirmation card itself is not kept.
                    this.children.addAll(alertConfirmCard.children)
                }
    }
}
