/*
 * Wires the album feature's repositories and their helpers into Hilt's ViewModel component. The
 * abstract @Binds methods map each repository interface to its concrete class, so a view model can
 * ask for the interface and receive the implementation. The companion's @Provides functions hand
 * out the IO dispatcher and objects already held by AlbumApi, CloudApi, AlbumDatabase and
 * AlbumFileUtil, plus a family-info adapter over SingletonRepository. None of the providers has a
 * scope annotation, so Hilt calls them on every injection, though most of them just return the
 * same held object each time.
 */
package com.heytap.familyguard.album.hilt

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.album.IAlbumFileUtil
import com.heytap.familyguard.album.db.AlbumDatabase
import com.heytap.familyguard.album.db.AlbumListItemDao
import com.heytap.familyguard.album.net.AlbumApi
import com.heytap.familyguard.album.net.CloudApi
import com.heytap.familyguard.album.repository.AlbumListRepo
import com.heytap.familyguard.album.repository.AlbumUploadRepo
import com.heytap.familyguard.album.repository.IAlbumListRepo
import com.heytap.familyguard.album.repository.IAlbumUploadRepo
import com.heytap.familyguard.album.repository.IFamilyInfoProvider
import com.heytap.familyguard.album.repository.IImageDetailRepo
import com.heytap.familyguard.album.repository.IImageListRepo
import com.heytap.familyguard.album.repository.IImagePikerRepo
import com.heytap.familyguard.album.repository.ImageDetailRepo
import com.heytap.familyguard.album.repository.ImageListRepo
import com.heytap.familyguard.album.repository.ImagePikerRepo
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Installing in ViewModelComponent makes these bindings resolvable only from ViewModel injection
 * and from the objects it builds.
 */
@InstallIn(ViewModelComponent::class)
@Module
abstract class RepoModule {

    @Binds
    abstract fun bindImagePickerRepo(repo: ImagePikerRepo): IImagePikerRepo

    @Binds
    abstract fun bindImageListRepo(repo: ImageListRepo): IImageListRepo

    @Binds
    abstract fun bindImageDetailRepo(repo: ImageDetailRepo): IImageDetailRepo

    @Binds
    abstract fun bindAlbumListRepo(repo: AlbumListRepo): IAlbumListRepo

    @Binds
    abstract fun bindAlbumUploadRepo(repo: AlbumUploadRepo): IAlbumUploadRepo

    companion object {

        /**
         * Any CoroutineDispatcher injected within this component is Dispatchers.IO, because this
         * is bound to the bare dispatcher type with no qualifier.
         */
        @Provides
        fun provideCoroutineDispatcher(): CoroutineDispatcher = Dispatchers.IO

        @Provides
        fun provideAlbumApi(): AlbumApi = AlbumApi.api

        @Provides
        fun provideCloudApi(): CloudApi = CloudApi.api

        @Provides
        fun provideAlbumListItemDao(): AlbumListItemDao {
            // The DAO comes from the same AlbumDatabase.instance that provideAlbumDatabase
            // returns, so both share one database.
            return AlbumDatabase.instance.albumListDao()
        }

        @Provides
        fun provideAlbumDatabase(): AlbumDatabase = AlbumDatabase.instance

        @Provides
        fun provideAlbumFileUtil(): IAlbumFileUtil = AlbumFileUtil

        /**
         * The getters read SingletonRepository on every access, so callers see the current account
         * rather than a snapshot taken at injection time; familyId falls back to 0L while the
         * LiveData holds no value.
         */
        @Provides
        fun provideFamilyInfo(): IFamilyInfoProvider = object : IFamilyInfoProvider {
            override val familyId: Long
                get() = SingletonRepository.getInstance().familyId.value ?: 0L
            override val myUid: String
                get() = SingletonRepository.getInstance().myUID
        }

    }

}
