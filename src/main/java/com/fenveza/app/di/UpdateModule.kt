/*
 * Builds the over-the-air update pipeline as app-wide singletons. provideBuildInfo reads this
 * installed package's edition, version, site host and CPU ABIs into one UpdateConfig, which the
 * downloader, the verifier and the manager all receive. The manager ties together the OTA API,
 * downloader, verifier, installer, file store and notifications. The update scheduler and the
 * downloader's "update"-named OkHttp client come from elsewhere.
 */
package com.fenveza.app.di

import admin.api.OtaApi
import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import app.ota.verify.Installer
import app.ota.verify.OtaVerifier
import app.ota.verify.PackageApkInspector
import app.ota.verify.UpdateConfig
import app.ota.verify.UpdateDownloader
import app.ota.verify.UpdateManager
import app.ota.verify.UpdatePreferences
import com.fenveza.core.model.AppEdition
import com.fenveza.core.network.ApiClientFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import update.UpdateScheduler

/** OTA bindings, written from FavoritesState.kt branches 0 and 39-47 (DI names in the comments). */
@Module
@InstallIn(SingletonComponent::class)
object UpdateModule {
    // 0 UpdateScheduler(context)
    @Provides
    @Singleton
    fun provideUpdateScheduler(@ApplicationContext context: Context): UpdateScheduler = UpdateScheduler(context)

    // 39 UpdateManager(otaApi, buildInfo, downloader, verifier, installerBridge, fileStore, notifications)
    @Provides
    @Singleton
    fun provideManager(
        otaApi: OtaApi,
        buildInfo: UpdateConfig,
        downloader: UpdateDownloader,
        verifier: OtaVerifier,
        installerBridge: Installer,
        fileStore: PackageApkInspector,
        notifications: UpdatePreferences,
    ): UpdateManager = UpdateManager(otaApi, buildInfo, downloader, verifier, installerBridge, fileStore, notifications)

    // 41 AppBuildInfo(edition, packageName, versionName, versionCode, siteHost, abis)
    @Provides
    @Singleton
    fun provideBuildInfo(@ApplicationContext context: Context, factory: ApiClientFactory): UpdateConfig {
        // Flags 0 request only the base package record, which already holds the version name and
        // code.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val edition = AppEdition.of(context.packageName)
        val packageName = context.packageName
        // getLongVersionCode puts versionCodeMajor in the upper 32 bits; toInt() keeps only the
        // low 32. For example, major 1 with code 165 gives 4294967461, and toInt() yields 165.
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo!!).toInt()
        // versionName is nullable in PackageInfo, so a missing name becomes an empty string rather
        // than null.
        val versionName = packageInfo.versionName ?: ""
        val siteHost = factory.siteHost
        // Android lists SUPPORTED_ABIS from most to least preferred, and toList keeps that order.
        val abis = Build.SUPPORTED_ABIS.toList()
        // The SHA-256 of the certificates updates may be signed with: a build sets its release signers in this
        // setting (comma-separated); without it no update passes the verifier.
        val allowedSigners = System.getProperty("fenveza.otaSigners").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        // Only allowedSigners is passed by name. The other six arguments are positional, so their
        // order must match UpdateConfig's constructor.
        return UpdateConfig(edition, packageName, versionName, versionCode, siteHost, abis, allowedSigners = allowedSigners)
    }

    // 42 UpdateDownloader(client, context, buildInfo); the client is branch 43's, from NetworkModule.
    @Provides
    @Singleton
    fun provideDownloader(
        @Named("update") client: OkHttpClient,
        @ApplicationContext context: Context,
        buildInfo: UpdateConfig,
    ): UpdateDownloader = UpdateDownloader(client, context, buildInfo)

    // 44 UpdateVerifier(updateFiles, buildInfo)
    @Provides
    @Singleton
    fun provideVerifier(updateFiles: PackageApkInspector, buildInfo: UpdateConfig): OtaVerifier = OtaVerifier(updateFiles, buildInfo)

    // 45 UpdateFileStore(context)
    @Provides
    @Singleton
    fun provideFileStore(@ApplicationContext context: Context): PackageApkInspector = PackageApkInspector(context)

    // 46 PackageInstallerBridge(context)
    @Provides
    @Singleton
    fun provideInstaller(@ApplicationContext context: Context): Installer = Installer(context)

    // 47 UpdateNotifications(context)
    @Provides
    @Singleton
    fun provideNotifications(@ApplicationContext context: Context): UpdatePreferences = UpdatePreferences(context)
}
