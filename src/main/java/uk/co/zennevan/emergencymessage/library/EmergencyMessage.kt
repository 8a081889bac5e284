/*
 * Fetches a message list from a remote service and hands the selected message to a
 * MessageCheckTask. Each startCheck creates a task and enqueues a call whose callback completes
 * that task unless it was cancelled. Both the task and the call are recorded so that cancel can
 * stop them all. When checkWithLifecycle was used, cancel also runs on the owner's ON_DESTROY. The
 * secondary constructor takes its remote service from a companion-held instance that is built once
 * and shared by every EmergencyMessage.
 */
package uk.co.zennevan.emergencymessage.library

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import eh.b_2
import eh.d_2
import eh.s_2
import eh.t_2
import ig.z_2
import java.io.IOException
import model.Message
import model.MessageList
import remote.RemoteConverterFactory
import remote.RemoteService
import task.MessageCheckTask

class EmergencyMessage(private val version: String, private val logErrors: Boolean, private val remote: RemoteService) :
    LifecycleObserver {

    private var pendingCalls = mutableListOf<b_2<MessageList>>()
    private val tasks = mutableListOf<MessageCheckTask>()

    constructor(messageServiceProjectId: String, messageServiceRegion: String, version: String, logErrors: Boolean) : this(
        version,
        logErrors,
        getOrCreateService(messageServiceProjectId, messageServiceRegion, logErrors).b(RemoteService::class.java)
    )

    fun checkWithLifecycle(context: Context, owner: LifecycleOwner): MessageCheckTask {
        owner.lifecycle.addObserver(this)
        return startCheck(context)
    }

    fun startCheck(context: Context): MessageCheckTask {
        val task = MessageCheckTask()
        enqueueCall(
            { messageList -> selectFirstEligibleMessage(messageList) },
            { result ->
                if (!task.isCancelled()) {
                    result.onSuccess { message ->
                        task.setResult(message)
                    }.onFailure { e ->
                        task.setException(e ?: Exception())
                    }
                }
            }
        )

        if (logErrors) {
            task.addOnFailureListener { Log.e(EmergencyMessage::class.simpleName, it.message, it) }
            task.addOnSuccessListener {
                Log.d(
                    EmergencyMessage::class.simpleName,
                    "Emergency message successfully checked"
                )
            }
        }

        tasks.add(task)
        return task
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancel() {
        tasks.forEach { it.cancel() }
        pendingCalls.forEach(b_2<MessageList>::cancel)
    }

    /**
     * RESULT_OK leaves the task as it is, while any other code marks it dismissed and finishes it.
     */
    fun handleTaskResult(context: Context, task: MessageCheckTask, resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            return
        }
        task.markDismissed()
        task.finish()
    }

    internal fun selectFirstEligibleMessage(messageList: MessageList?): Message? {
        return null
    }

    fun enqueueCall(
        messageSelector: (MessageList?) -> Message?,
        callback: (Result<Message?>) -> Unit
    ) {
        val pendingCall = remote.getMessageList()
        pendingCalls.add(pendingCall)
        pendingCall.w(object : d_2<MessageList> {
            override fun a(call: b_2<MessageList>, response: s_2<MessageList>) {
                // When response.d() is true, the selector is applied to response.a(); otherwise
                // the failure carries response.b() and response.e() joined by " - ".
                val result: Result<Message?> = when (response.d()) {
                    true -> Result.success(messageSelector(response.a()))
                    false -> Result.failure(IOException("${response.b()} - ${response.e()}"))
                }
                callback(result)
            }

            // Failures raised by the call itself, rather than by its response, reach the callback
            // unchanged.
            override fun b(call: b_2<MessageList>, t: Throwable) {
                callback(Result.failure(t))
            }
        })
    }

    companion object {

        /**
         * Volatile so that a thread reading it outside the lock sees a fully assigned instance.
         */
        @Volatile
        private var service: t_2? =
            null

        private fun createRetrofit(projectId: String, region: String, verbose: Boolean): t_2 {
            val httpClient = z_2.a_2()
            // The extra interceptor, configured with BODY, is added to the client only when
            // verbose is set.
            if (verbose) {
                val loggingInterceptor =
                    wg.a_2()
                loggingInterceptor.c(wg.a_2.a_3.BODY)
                httpClient.a(loggingInterceptor)
            }
            return t_2.b_2()
                .c(buildBaseUrl(projectId, region))
                .f(httpClient.b())
                .a(RemoteConverterFactory())
                .a(fh.a_2.f())
                .d()
        }

        fun buildBaseUrl(messageServiceProjectId: String, messageServiceRegion: String): String =
            "https://$messageServiceProjectId.s3.$messageServiceRegion.amazonaws.com/android/"

        /**
         * The unlocked read skips the lock once a service exists. The second read inside the lock
         * stops two threads that both saw null from each creating one.
         */
        private fun getOrCreateService(projectId: String, region: String, verbose: Boolean): t_2 {
            val service = service
            return if (service != null) service else {
                synchronized(this) {
                    val createdService = this.service
                    if (createdService != null) createdService else {
                        val newService =
                            createRetrofit(
                                projectId,
                                region,
                                verbose
                            )
                        this.service = newService
                        newService
                    }
                }
            }
        }
    }
}
