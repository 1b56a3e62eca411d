/*
 * Holds the hidden-data row view so that binding can find its text view.
 */
package com.heytap.familyguard.member.data

import android.view.View

class MemberHideDataHolder(val view: View) : MemberCommonViewHolder(view) {}
