/*
 * Subclasses HomeMemberHolder, forwarding its binding, view model, member count and unfold
 * callback unchanged, and adds no behaviour of its own.
 */
package com.heytap.familyguard.home

import com.heytap.familyguard.databinding.ItemHomeFamilyMemberBinding
import com.heytap.familyguard.home.viewmodel.HomeViewModel

internal class ShowAllMemberHolder(
    override var binding: ItemHomeFamilyMemberBinding,
    private var viewModel: HomeViewModel,
    private var memberNum: Int,
    private var unFoldMembers: () -> Unit,
) : HomeMemberHolder(
    binding,
    viewModel,
    memberNum,
    unFoldMembers
)
