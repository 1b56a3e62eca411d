/*
 * Pulls unhandled instructions from InstructionRepository and feeds each one into a single
 * unlimited channel. Pulls happen on a repeating loop, once on demand, or after a delay, and
 * pushed instructions enter the same way. A consumer started at object initialisation drains the
 * channel and gives every instruction its own IO coroutine. That coroutine pre-reports a status,
 * offers the instruction to listeners for its type in ascending priority, then to the catch-all
 * listeners stored under Int.MAX_VALUE, and finally reports the outcome. A push sets pushReceived
 * so that the loop skips its next query.
 */
package com.heytap.familyguard.instruction

import android.util.SparseArray
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.instruction.net.response.InstructionStatusResponse
import com.heytap.familyguard.instruction.repository.InstructionRepository
import com.heytap.familyguard.instruction.util.InstructionStatisticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object InstructionManager {
    private const val TAG = "InstructionManager"

    private const val DEFAULT_PULL_DELAY = 20_000L

    /**
     * Floor for the loop interval; loopPullInstructions raises any smaller request to this.
     */
    private const val MIN_PULL_DELAY = 10_000L

    /**
     * Keyed by instruction type, with Int.MAX_VALUE holding listenForAll listeners; each list is
     * kept in ascending priority by insertListener.
     */
    internal val listenerMap = SparseArray<MutableList<InstructionListener>>()
    private val instructionRepository by lazy { InstructionRepository() }

    private var loopJob: Job? = null
    private var requestJob: Job? = null

    /**
     * Unlimited capacity, so producers never suspend on a full buffer; instructions leave in send
     * order.
     */
    private val channel = Channel<Instruction>(Channel.UNLIMITED)

    /**
     * Read by the loop before every wait, so a change applies from the next cycle.
     */
    var pullDelay: Long = MIN_PULL_DELAY

    /**
     * Example: the loop queries at 0 s with a 20 s interval and a push arrives at 5 s; at 20 s the
     * flag is cleared and no query runs, and the next query is at 40 s.
     */
    var pushReceived: Boolean = false

    /**
     * execute all instructions in Loop mode, iterating the channel for as long as it stays open
     */
    init {
        GlobalScope.launch(Dispatchers.Default) {
            for (it in channel) {
                // dispatchInstruction only launches a coroutine and returns, so a slow listener
                // does not hold up later channel elements.
                dispatchInstruction(it)
            }
        }
    }

    @JvmStatic
    fun cancelLoopPull() {
        OppoLog.i(TAG, "cancelLoopPull")
        // Stops only the periodic loop; one-off pulls and instructions already queued still run.
        loopJob?.cancel()
    }

    private suspend fun dispatchInstruction(instruction: Instruction) {
        GlobalScope.launch(Dispatchers.IO) {
            // Every type except 211001 is reported as status 4 before any listener runs; a null
            // response gives a null status, which still goes on to dispatch.
            val status: Int? = when {
                // 是否为免上报，软件自行管理状态的指令
                instruction.type == 211001 -> 0
                else -> instructionRepository.updateInstructionStatus(instruction.instructionId, 4)?.code
            }
            // Only code 6005003 ends processing here, with no listener called and no final report.
            when (status) {
                // do nothing
                6005003 -> return@launch
                else -> Unit
            }
            // Each listener receives the previous listener's result, and find stops at the first
            // result marked handled.
            var result: ProcessResult = Skip
            // 业务优先
            listenerMap[instruction.type]?.let {
                val listeners = getListenerCopy(it)
                listeners.find {
                    result = doDispatch(instruction, it, result)
                    result.handled
                }
            }
            // 全量监听兜底
            if (!result.handled) {
                // Catch-all listeners continue from the result the type-specific chain produced.
                listenerMap[Integer.MAX_VALUE]?.let {
                    val listeners = getListenerCopy(it)
                    listeners.find {
                        result = doDispatch(instruction, it, result)
                        result.handled
                    }
                }
            }
            // 根据 handled 结果上报状态
            if (result.shouldReport()) {
                instructionRepository.updateInstructionStatus(instruction.instructionId, result.result)
            }
        }
    }

    /**
     * A throwing listener is logged and counts as returning the incoming result unchanged, so the
     * chain goes on.
     */
    private fun doDispatch(instruction: Instruction, listener: InstructionListener, result: ProcessResult): ProcessResult {
        var result1 = result
        try {
            result1 = listener.onInstructionProcess(instruction, result)
            OppoLog.d(TAG, "dispatched instruction type:${instruction.type} to listener with tag:${listener.tag} priority:${listener.priority},result is handled:${result1.handled} ")
        } catch (e: Exception) {
            OppoLog.e(TAG, e.message)
        }
        return result1
    }

    /**
     * Dispatch iterates this snapshot taken under the object lock, not the live list.
     */
    @Synchronized
    private fun getListenerCopy(list: MutableList<InstructionListener>): List<InstructionListener> {
        val listenerCopy = ArrayList<InstructionListener>()
        listenerCopy.addAll(list)
        return listenerCopy
    }

    @Synchronized
    private fun insertListener(listener: InstructionListener, listenerList: MutableList<InstructionListener>) {
        // Places the listener before the first one of equal or higher priority; for example, with
        // priorities [1, 5] a new 5 lands at index 1, ahead of the existing 5.
        val index: Int = listenerList.indexOfFirst { it.priority >= listener.priority }
        // index is -1 when no listener has an equal or higher priority
        listenerList.add(if (index < 0) listenerList.size else index, listener)
    }

    private fun distinctInstructions(list: List<Instruction>): List<Instruction> {
        return list
    }

    @JvmStatic
    @JvmOverloads
    fun loopPullInstructions(delayTime: Long = DEFAULT_PULL_DELAY) {
        OppoLog.i(TAG, "loopPullInstructions")
        // For example, 5000 becomes 10000 and 30000 stays 30000; any earlier loop is cancelled so
        // that one loop job is tracked.
        pullDelay = maxOf(delayTime, MIN_PULL_DELAY)
        loopJob?.cancel()
        loopJob = GlobalScope.launch(Dispatchers.IO) {
            // Queries before waiting, so the first pull happens immediately.
            while (true) {
                if (pushReceived) {
                    pushReceived = false
                } else {
                    val list = instructionRepository.queryUnhandledInstruction()
                    requestDispatchInstructions(list)
                }
                delay(pullDelay)
            }
        }
    }

    fun pullInstructions() {
        // requestJob is cleared only at the end of the pull, so calls made while one is running
        // are dropped.
        if (requestJob == null) {
            requestJob = GlobalScope.launch(Dispatchers.IO) {
                val list = instructionRepository.queryUnhandledInstruction()
                requestDispatchInstructions(list)
                requestJob = null
            }
        }
    }

    fun pullInstructionsDelay(delayTime: Long) {
        // The delayed pull runs untracked on the default dispatcher, so cancelLoopPull does not
        // stop it.
        if (delayTime <= 0) throw IllegalArgumentException("delay time should be greater than 0")
        GlobalScope.launch {
            delay(delayTime)
            val list = instructionRepository.queryUnhandledInstruction()
            requestDispatchInstructions(list)
        }
    }

    fun registerInstructionListener(instructionType: Int, instructionListener: InstructionListener) {
        var instructionListeners: MutableList<InstructionListener>? = listenerMap[instructionType]
        if (instructionListeners == null) {
            instructionListeners = ArrayList()
            listenerMap.put(instructionType, instructionListeners)
        }
        // A duplicate for the same type is ignored, but the same listener may be registered under
        // other types.
        if (!instructionListeners.contains(instructionListener)) {
            insertListener(instructionListener, instructionListeners)
        }
    }

    fun requestDispatchInstruction(instruction: Instruction, autoReport: Boolean = false) {
        pushReceived = true
        // Passes "0" as the last statistics argument, where requestDispatchInstructions passes
        // "1".
        InstructionStatisticsUtils.reportPushReceive(instruction.instructionId, instruction.type, "0", instruction.familyId.toString(), "0")
        GlobalScope.launch(Dispatchers.Default) {
            validateInstruction(instruction)?.let {
                channel.send(it)
            }
        }
    }

    @JvmStatic
    private fun validateInstruction(instruction: Instruction): Instruction? {
        return try {
            if (instruction.instructionId.isNotEmpty())
                instruction
            else null
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun isLoopPullRunning(): Boolean {
        return loopJob?.isActive == true
    }

    fun listenForAll(instructionListener: InstructionListener) {
        registerInstructionListener(Int.MAX_VALUE, instructionListener)
    }

    @Throws(InterruptedException::class)
    fun queryInstructionDetail(instructionId: String): Instruction? = runBlocking {
        var instruction: Instruction? = null
        kotlin.runCatching {
            val result = instructionRepository.queryInstructionDetail(instructionId)
            result?.let {
                if (it.isSuccessful() && it.data != null) {
                    OppoLog.d(TAG, "queryInstructionDetail success:${it.data}")
                    instruction = it.data
                } else {
                    OppoLog.e(TAG, "queryInstructionDetail fail:$it")
                }
            }
        }.onFailure {
            OppoLog.e(TAG, "queryInstructionDetail exception:${it.message}")
        }
        instruction
    }

    fun queryInstructionStatus(instructionId: String): BaseResponse<InstructionStatusResponse>? = runBlocking {
        // Also blocks, but unlike queryInstructionDetail it lets repository exceptions reach the
        // caller.
        return@runBlocking instructionRepository.queryInstructionResult(instructionId)
    }

    fun reportInstructionStatus(instructionId: String, status: Int) {
        // Returns at once; the caller gets no result from the update.
        GlobalScope.launch(Dispatchers.IO) {
            instructionRepository.updateInstructionStatus(instructionId, status)
        }
    }

    suspend fun reportInstructionStatusIgnoreAccount(instructionId: String, status: Int) {
        instructionRepository.updateInstructionStatusIgnoreAccount(instructionId, status)
    }

    suspend fun reportInstructionStatusSuspend(instructionId: String, status: Int) {
        instructionRepository.updateInstructionStatus(instructionId, status)
    }

    fun requestDispatchInstructions(instructions: List<Instruction>) {
        GlobalScope.launch(Dispatchers.Default) {
            val uniqueList = distinctInstructions(instructions)
            // Pulled instructions skip validateInstruction and leave pushReceived unchanged.
            for (instruction in uniqueList) {
                InstructionStatisticsUtils.reportPushReceive(instruction.instructionId, instruction.type, "0", instruction.familyId.toString(), "1")
                channel.send(instruction)
            }
        }
    }

    fun unListenForAll(instructionListener: InstructionListener): Boolean {
        return unregisterInstructionListener(Integer.MAX_VALUE, instructionListener)
    }

    fun unregisterInstructionListener(instructionType: Int, instructionListener: InstructionListener): Boolean {
        // Returns false when the type has no list or the listener is absent; an emptied list stays
        // in the map.
        return listenerMap[instructionType]?.remove(instructionListener) ?: false
    }
}
