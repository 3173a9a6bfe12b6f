package com.obrorix.lib.datamodel.response

import com.obrorix.lib.datamodel.ClinicalTrialAgreement

/**
 * Response from a [retrofit2.http.POST] for a clinical trial agreement.
 */
class ClinicalTrialAgreementResponse : AbstractResponse() {

    /**
     * The payload will contain the [ClinicalTrialAgreement] data.
     */
    var payload: ClinicalTrialAgreement? = null
}
