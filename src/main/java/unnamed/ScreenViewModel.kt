package unnamed

class ScreenViewModel: RichContentListSubcomponentBuilder() {
    /**
     * Created once per instance. The getters always return these same objects.
     */
    private val flagData = bn()
    private val countData = bl()
    private val textData = bm<String>()

    fun getFlagData(): bn {
        return flagData
    }

    fun getCountData(): bl {
        return countData
    }

    fun getTextData(): bm<String> {
        return textData
    }
}
