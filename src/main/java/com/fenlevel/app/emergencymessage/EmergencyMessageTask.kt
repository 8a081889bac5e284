/*
 * Holds the outcome of one emergency message check and notifies listeners of it. Either complete
 * overload sets the state, runs the matching listeners and then the complete listeners. Listeners
 * added after completion are invoked immediately with the stored result. cancel only sets a flag,
 * and blockApp sets its flag and then runs the block listeners.
 */
package com.fenlevel.app.emergencymessage

import com.fenlevel.shared.emergencymessage.model.Message

class EmergencyMessageTask {

    val failureListeners: MutableList<(Throwable) -> Unit> = mutableListOf()
    val successListeners: MutableList<(Message?) -> Unit> = mutableListOf()

    private val blockListeners: MutableList<() -> Unit> = mutableListOf()
    private val completeListeners: MutableList<(EmergencyMessageTask) -> Unit> = mutableListOf()

    var blockApp: Boolean = false
    var exception: Throwable? = null
    var isCancelled: Boolean = false
    var isComplete: Boolean = false
    var isSuccessful: Boolean = false
    var message: Message? = null

    fun addOnBlockListener(listener: () -> Unit): EmergencyMessageTask {
        blockListeners += listener
        return this
    }

    fun addOnCompleteListener(listener: (EmergencyMessageTask) -> Unit): EmergencyMessageTask {
        completeListeners += listener
        if (isComplete) {
            listener.invoke(this)
        }
        return this
    }

    fun addOnFailureListener(listener: (Throwable) -> Unit): EmergencyMessageTask {
        failureListeners += listener
        if (isComplete && !isSuccessful) {
            // A failed task with no stored exception reports a generic Exception instead.
            listener.invoke(exception ?: Exception("Unknown"))
        }
        return this
    }

    fun addOnSuccessListener(listener: (Message?) -> Unit): EmergencyMessageTask {
        successListeners += listener
        if (isComplete && isSuccessful) {
            listener.invoke(message)
        }
        return this
    }

    /**
     * Block listeners added after this call are never invoked; only the flag records the block.
     */
    fun blockApp() {
        blockApp = true
        blockListeners.forEach {
            it.invoke()
        }
    }

    /**
     * Nothing is stopped here; check reads this flag between its steps.
     */
    fun cancel() {
        isCancelled = true
    }

    fun complete(message: Message?) {
        isComplete = true
        isSuccessful = true
        // A second complete call overwrites the state and runs the listeners again.
        this.message = message
        successListeners.forEach { it.invoke(message) }
        completeListeners.forEach { it.invoke(this) }
    }

    fun complete(throwable: Throwable) {
        isComplete = true
        isSuccessful = false
        exception = throwable
        failureListeners.forEach { it.invoke(throwable) }
        completeListeners.forEach { it.invoke(this) }
    }
}
