/*
 * Holds the row view, exposed as view for MemberShareMoreDataBean's bind lookups.
 */
package com.heytap.familyguard.member.data

import android.view.View

class MemberShareMoreHolder(val view: View): MemberCommonViewHolder(view)
