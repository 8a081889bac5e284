/*
 * Picks the first remotely fetched emergency message that targets a given app version and has at
 * least one content variant. It returns null when nothing matches or the fetched list is null.
 */
package com.fenlevel.shared.emergencymessage

import com.fenlevel.shared.emergencymessage.model.Message
import com.fenlevel.shared.emergencymessage.model.MessageList
import com.fenlevel.shared.emergencymessage.remote.EmergencyMessageRemote
import com.fenlevel.shared.emergencymessage.remote.EmergencyMessageRemoteImpl
import com.fenlevel.shared.util.Platform
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class EmergencyMessageRepository internal constructor(
    override val coroutineContext: CoroutineContext,
    private val platform: Platform,
    private val remote: EmergencyMessageRemote = EmergencyMessageRemoteImpl(platform = platform),
) : EmergencyMessageDataSource, CoroutineScope {

    /**
     * A null list short-circuits to null. Version "2.1" matches only messages listing exactly
     * "2.1", since contains compares whole strings.
     */
    override suspend fun getFirstEligibleMessage(version: String): Message? = remote.getMessageList()
        ?.messages
        ?.filter { it.targetVersions.contains(version) && it.messageContentVariants.isNotEmpty() }
        ?.firstOrNull()

}
