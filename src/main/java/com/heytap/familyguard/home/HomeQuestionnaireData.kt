/*
 * Wraps a questionnaire URL as a list item whose view type is its layout id and whose holder is a
 * HomeQuestionnaireHolder. The latest holder is kept so that release can free its card view.
 * Equality needs the exact same class and an equal URL.
 */
package com.heytap.familyguard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import com.heytap.familyguard.R
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.recyclerview.TypedData
import com.heytap.familyguard.databinding.ItemHomeQuestionnaireBinding

class HomeQuestionnaireData(questionnaireUrl: String) :
    TypedData<String>(questionnaireUrl) {

    /**
     * Each call to createViewHolder replaces this reference, so only the newest holder is
     * released.
     */
    private var questionnaireHolder: HomeQuestionnaireHolder? = null

    override fun itemViewType(): Int {
        return R.layout.item_home_questionnaire
    }

    override fun createViewHolder(parent: ViewGroup): BindableViewHolder<String> {
        val questionnaire =
            ItemHomeQuestionnaireBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        questionnaireHolder = HomeQuestionnaireHolder(questionnaire)
        return questionnaireHolder as HomeQuestionnaireHolder
    }

    override fun equals(other: Any?): Boolean {
        if (other !is TypedData<*>) {
            return false
        }

        // Comparing runtime classes means subclasses are never equal to this item, even when they
        // hold the same URL.
        if (this.javaClass != other.javaClass) {
            return false
        }

        if (this.data != other.data) {
            return false
        }
        return true
    }

    fun release() {
        // If no holder has been created this does nothing, and any exception thrown by the card's
        // release is swallowed.
        runCatching {
            questionnaireHolder?.binding?.cdpView?.release()
        }
    }
}
