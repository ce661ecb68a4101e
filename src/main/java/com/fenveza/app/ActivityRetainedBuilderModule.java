/*
 * An empty interface marked as a generated module that declares no members.
 */
package com.fenveza.app;

@dagger.h_2
@modules.GeneratedModule
interface ActivityRetainedBuilderModule {}
