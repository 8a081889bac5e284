/*
 * Fetches the first eligible emergency message for a key, stores the outcome in an
 * EmergencyMessageTask and shows the message as an alert dialog. check registers each task before
 * fetching so that cancel can flag it, and a flagged task is returned uncompleted. Other errors
 * become IOException failures, while the button of a blocking message fires the task's block
 * listeners.
 */
package com.fenlevel.app.emergencymessage

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import com.fenlevel.navigation.util.trackException
import com.fenlevel.shared.Data
import com.fenlevel.shared.emergencymessage.EmergencyMessageDataSource
import com.fenlevel.shared.emergencymessage.model.Message
import com.fenlevel.shared.util.Platform
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class EmergencyMessageManager(
    private val emergencyMessageDataSource: EmergencyMessageDataSource,
) {
    /**
     * Only the most recently shown dialog is kept, so cancel dismisses that one alone.
     */
    private var currentDialog: AlertDialog? = null
    private val mutableTasks: MutableList<EmergencyMessageTask> = mutableListOf()

    constructor() : this(Data.provideEmergencyMessageDataSource(Platform.ANDROID))

    val tasks: List<EmergencyMessageTask>
        get() = mutableTasks

    fun cancel() {
        mutableTasks.forEach { it.cancel() }
        mutableTasks.clear()
        currentDialog?.dismiss()
        currentDialog = null
    }

    suspend fun check(
        context: Context,
        key: String,
        addListeners: Boolean = false,
    ): EmergencyMessageTask {
        val task = EmergencyMessageTask()
        mutableTasks.add(task)

        if (task.isCancelled) return task

        try {
            val message = emergencyMessageDataSource.getFirstEligibleMessage(key)

            // The fetch suspends, so cancel may have run in the meantime; the task is then
            // returned neither completed nor shown.
            if (task.isCancelled) return task

            task.complete(message)

            message?.let { showAlert(task, context, it) }
        } catch (exception: IOException) {
            trackException(exception)
            task.complete(IOException(exception.message, exception))
        } catch (exception: CancellationException) {
            // This is rethrown so that the Throwable branch below does not turn coroutine
            // cancellation into a task failure.
            throw exception
        } catch (throwable: Throwable) {
            trackException(throwable)
            task.complete(IOException(throwable.message, throwable))
        }

        if (addListeners) {
            // Optionally add listeners to log the result of this task directly
            task.addOnFailureListener { exception ->
                Log.e("EmergencyMessage", exception.message, exception)
            }
            // These are added after completion, so they fire at once because the task replays its
            // stored result to late listeners.
            task.addOnSuccessListener {
                Log.d("EmergencyMessage", "Emergency message successfully checked")
            }
        }

        return task
    }

    fun showAlert(
        task: EmergencyMessageTask,
        context: Context,
        message: Message,
    ) {
        // With no selectable content no dialog appears, yet the task already counts as successful.
        val content = message.selectContent() ?: return
        currentDialog = AlertDialog.Builder(context)
            .setTitle(content.title)
            .setMessage(content.body)
            .setPositiveButton(content.buttonText) { _, _ ->
                if (message.isBlocking) {
                    task.blockApp()
                }
            }
            .setCancelable(!message.isBlocking)
            .show()
    }
}
