// Stand-in for androidx.paging (paging-common / paging-runtime, not served): the pager, its
// sources, the paging data and the RecyclerView adapter that the album picker uses. Pages load on
// demand as the adapter's items are read, with placeholders for the items not loaded yet.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * No argument is checked in this stub. androidx.paging rejects placeholders turned off with a
 * prefetchDistance of 0, and a bounded maxSize below pageSize + 2 × prefetchDistance. Here maxSize
 * is kept but pages are never dropped, while the library drops pages beyond it.
 */
class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3,
    val maxSize: Int = Int.MAX_VALUE
)

abstract class PagingSource<Key : Any, Value : Any> {

    sealed class LoadParams<Key : Any>(val loadSize: Int, val placeholdersEnabled: Boolean) {
        abstract val key: Key?

        class Refresh<Key : Any>(override val key: Key?, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Append<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)

        class Prepend<Key : Any>(override val key: Key, loadSize: Int, placeholdersEnabled: Boolean) :
            LoadParams<Key>(loadSize, placeholdersEnabled)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()

        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
            val itemsBefore: Int = COUNT_UNDEFINED,
            val itemsAfter: Int = COUNT_UNDEFINED
        ) : LoadResult<Key, Value>() {
            companion object {
                const val COUNT_UNDEFINED = Int.MIN_VALUE
            }
        }
    }

    private val invalidatedCallbacks = CopyOnWriteArrayList<() -> Unit>()

    @Volatile
    var invalid = false
        private set

    fun invalidate() {
        if (!invalid) {
            invalid = true
            invalidatedCallbacks.forEach { it() }
        }
    }

    fun registerInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        invalidatedCallbacks += onInvalidatedCallback
        if (invalid) onInvalidatedCallback()
    }

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}

class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
    val config: PagingConfig,
    val leadingPlaceholderCount: Int
)

/**
 * One generation of paged data: the source it loads from and the pages loaded so far, kept in
 * order, with the counts of items before the first and after the last loaded page.
 */
class PagingData<T : Any> internal constructor(
    internal val source: PagingSource<Any, T>?,
    internal val config: PagingConfig,
    internal val initialKey: Any?
) {
    internal val pages = ArrayList<PagingSource.LoadResult.Page<Any, T>>()
    internal var itemsBefore = 0
    internal var itemsAfter = 0
    internal var anchorPosition: Int? = null

    internal val loadedCount: Int get() = pages.sumOf { it.data.size }

    internal fun state() = PagingState(pages.toList(), anchorPosition, config, itemsBefore)

    companion object {
        fun <T : Any> empty(): PagingData<T> = PagingData(null, PagingConfig(1), null)
    }
}

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    /**
     * A new PagingData with a new source after each invalidation, refreshed from the key that the
     * old source gives for the last read position.
     */
    @Suppress("UNCHECKED_CAST")
    val flow: Flow<PagingData<Value>> = channelFlow {
        var key: Key? = initialKey
        while (true) {
            val source = pagingSourceFactory()
            val invalidated = CompletableDeferred<Unit>()
            source.registerInvalidatedCallback { invalidated.complete(Unit) }
            val data = PagingData(source as PagingSource<Any, Value>, config, key)
            send(data)
            invalidated.await()
            key = source.getRefreshKey(data.state() as PagingState<Key, Value>)
        }
    }
}

fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, 1)

/**
 * Shows the items of the submitted PagingData. Reading an item within prefetchDistance of either
 * end of the loaded pages asks for the next page on that side; unloaded items read as null.
 */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<T>,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val workerDispatcher: CoroutineDispatcher = Dispatchers.Default
) : RecyclerView.Adapter<VH>() {

    private var data: PagingData<T> = PagingData.empty()
    private var requests = Channel<Boolean>(Channel.CONFLATED)
    private var appendRequested = false
    private var prependRequested = false

    /**
     * Loads the first page and then pages as they are asked for, until the next submitData
     * cancels this one.
     */
    suspend fun submitData(pagingData: PagingData<T>) {
        val source = pagingData.source ?: return
        val channel = Channel<Boolean>(Channel.UNLIMITED)
        withContext(mainDispatcher) {
            data = pagingData
            requests = channel
            appendRequested = false
            prependRequested = false
            notifyDataSetChanged()
        }
        val config = pagingData.config
        coroutineScope {
            launch {
                load(pagingData, source, PagingSource.LoadParams.Refresh(pagingData.initialKey, config.initialLoadSize, config.enablePlaceholders), null)
                for (append in channel) {
                    val edge = if (append) pagingData.pages.lastOrNull()?.nextKey else pagingData.pages.firstOrNull()?.prevKey
                    if (edge == null || source.invalid) continue
                    val params = if (append) PagingSource.LoadParams.Append(edge, config.pageSize, config.enablePlaceholders)
                    else PagingSource.LoadParams.Prepend(edge, config.pageSize, config.enablePlaceholders)
                    load(pagingData, source, params, append)
                }
            }
        }
    }

    private suspend fun load(pagingData: PagingData<T>, source: PagingSource<Any, T>, params: PagingSource.LoadParams<Any>, append: Boolean?) {
        val result = withContext(workerDispatcher) { source.load(params) }
        withContext(mainDispatcher) {
            if (append == true) appendRequested = false else if (append == false) prependRequested = false
            // An Error result is dropped silently in this stub, so the list just stops loading on
            // that side. The library's adapter reports it as an error load state.
            if (result !is PagingSource.LoadResult.Page || data !== pagingData) return@withContext
            val undefined = PagingSource.LoadResult.Page.COUNT_UNDEFINED
            val placeholders = pagingData.config.enablePlaceholders
            when (append) {
                null -> {
                    pagingData.pages.clear()
                    pagingData.pages += result
                    pagingData.itemsBefore = if (placeholders && result.itemsBefore != undefined) result.itemsBefore else 0
                    pagingData.itemsAfter = if (placeholders && result.itemsAfter != undefined) result.itemsAfter else 0
                }
                true -> {
                    pagingData.pages += result
                    pagingData.itemsAfter = if (placeholders && result.itemsAfter != undefined) result.itemsAfter
                    else maxOf(0, pagingData.itemsAfter - result.data.size)
                }
                false -> {
                    pagingData.pages.add(0, result)
                    pagingData.itemsBefore = if (placeholders && result.itemsBefore != undefined) result.itemsBefore
                    else maxOf(0, pagingData.itemsBefore - result.data.size)
                }
            }
            // Every load redraws the whole list in this stub, and the diff callback is never read.
            // The library's adapter uses that callback to send item-level change notifications.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = data.itemsBefore + data.loadedCount + data.itemsAfter

    protected fun getItem(position: Int): T? {
        val current = data
        current.anchorPosition = position
        val index = position - current.itemsBefore
        val loaded = current.loadedCount
        val distance = current.config.prefetchDistance
        if (index >= loaded - distance && !appendRequested && current.pages.lastOrNull()?.nextKey != null) {
            appendRequested = true
            requests.trySend(true)
        }
        if (index < distance && !prependRequested && current.pages.firstOrNull()?.prevKey != null) {
            prependRequested = true
            requests.trySend(false)
        }
        if (index < 0 || index >= loaded) return null
        var rest = index
        for (page in current.pages) {
            if (rest < page.data.size) return page.data[rest]
            rest -= page.data.size
        }
        return null
    }
}
