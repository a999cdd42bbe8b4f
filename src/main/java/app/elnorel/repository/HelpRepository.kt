/*
 * Thin suspend facade over the help client: each method forwards its arguments to a call on
 * getHelpClient(), sometimes first packing them into a request bean or prepending the current
 * language from MultiLanguageService. The class holds no state, so calls need no particular order
 * and each one fetches the client again.
 */
package app.elnorel.repository

import com.evratix.common.utils.multilanguage.MultiLanguageService
import com.evratix.thinksnsplus.data.beans.FeedbackHistoryBean
import com.evratix.thinksnsplus.data.beans.ReportBean
import com.evratix.thinksnsplus.data.beans.SubmitBugBean
import com.evratix.thinksnsplus.data.beans.SubmitServiceOrderBean
import com.evratix.thinksnsplus.data.source.newRepository.BaseRepository

// The HelpClient comes from BaseRepository.getHelpClient()
class HelpRepository : BaseRepository() {
    /**
     * Fields go into FeedbackHistoryBean positionally: contact first, null in the second slot,
     * then description, photos and feedbackType last.
     */
    suspend fun submitFeedback(feedbackType: Int, description: String, photos: List<String>? = null, contact: String? = null) = getHelpClient().submitFeedback(FeedbackHistoryBean(contact, null, description, photos, feedbackType))
    suspend fun feedbackHistories() = getHelpClient().feedbackHistories()
    /**
     * The language is read when the call runs, so a language switch affects the next request.
     */
    suspend fun getQuestionList(device_sn: String? = null) = getHelpClient().getCommonList(MultiLanguageService.INSTANCE.currentLanguage, device_sn)
    /**
     * Page and size swap places when forwarded; getExpandedQuestionList(3) sends size 20, then
     * page 3.
     */
    suspend fun getExpandedQuestionList(page: Int, size: Int = 20, sn: String? = null) = getHelpClient().getMoreCommonList(MultiLanguageService.INSTANCE.currentLanguage, size, page, sn)
    suspend fun getFaqDetail(id: Int, from: String) = getHelpClient().getFaqDetail(id, from)
    /**
     * The sixth bean field is always an empty string here, while submitSuggestion fills that slot
     * with the contact.
     */
    suspend fun submitBug(productId: Int, descript: String, content: String, files: List<String>? = null, contact_way: String) = getHelpClient().submitBug(SubmitBugBean(productId, descript, content, files, contact_way, ""))
    suspend fun submitReport(type: Int, data_id: Int, reason: String, desc: String, imgs: List<String>) = getHelpClient().submitReport(ReportBean(type, data_id, reason, desc, imgs))
    suspend fun voteSuggestion(status: Int, data_id: Int) = getHelpClient().suggestVote(status, data_id)
    /**
     * Every filter is nullable and passed through unchanged, so null reaches the client as is.
     */
    suspend fun getBugList(product: Int?, status: Int?, per_page: Int, last_id: Int?, keyword: String?, belong: Int?) = getHelpClient().getBugList(product, status, per_page, last_id, keyword, belong)
    suspend fun getManualList(product_name: String?) = getHelpClient().getManualList(product_name)
    /**
     * Reuses SubmitBugBean, but leaves the description and fifth field empty and puts the contact
     * in the last slot, unlike submitBug.
     */
    suspend fun submitSuggestion(productId: Int, content: String, files: List<String>? = null, contact: String) = getHelpClient().submitSuggest(SubmitBugBean(productId, "", content, files, "", contact))
    suspend fun getSuggestList(product: Int?, status: Int?, search: String?, last_id: Int?, size: Int?, belong: Int?) = getHelpClient().getSuggestList(product, status, search, last_id, size, belong)
    /**
     * The caller supplies the language here, unlike the list calls that read MultiLanguageService.
     */
    suspend fun getManualDetail(id: Int, lang: String) = getHelpClient().getManualDetail(id, lang)
    suspend fun submitServiceOrder(product: String, car_brand: String, car_model: String, car_style: String, description: String, files: List<String>? = null, contact_way: String) = getHelpClient().submitServiceOrder(SubmitServiceOrderBean(product, car_brand, car_model, car_style, description, files, contact_way))
    suspend fun likeFaq(type: Int, faqId: Int, from: String) = getHelpClient().faqLikeAction(type, faqId, from)
    suspend fun getProductList() = getHelpClient().getProductList()
    /**
     * As in getExpandedQuestionList, size comes before page, so searchFaq("x", 2) sends size 10,
     * then page 2.
     */
    suspend fun searchFaq(searchText: String, page: Int, size: Int = 10) = getHelpClient().searchFaqList(MultiLanguageService.INSTANCE.currentLanguage, searchText, size, page)
}
