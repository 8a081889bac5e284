/*
 * Hands a paging snapshot to the list adapter, then posts a scroll back to the first position.
 */
package com.fenlevel.feature.plp

import androidx.paging.PagingData

suspend fun PlpFragment.submitPlpItems(plpItems: PagingData<PlpViewModel.BookOrComponentOrEmpty>){
            plpAdapter.submitData(plpItems)
            binding.recyclerResults.post {
                binding.recyclerResults.scrollToPosition(0)
            }
}
