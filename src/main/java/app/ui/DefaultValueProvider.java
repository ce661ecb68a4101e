/*
 * Supplies default values for many unrelated call sites, one per classId, through the no-argument
 * lf.a_2 interface. Most branches return a fixed object or build a new one. Some branches read a
 * static field before returning, and three branches throw instead of returning a value. The
 * disk-cache branch also creates a directory and queries its volume to size the cache.
 */
package app.ui;

import android.os.StatFs;

import androidx.compose.ui.layout.u_2;

import ch.q_2;
import ch.w_2;
import ch.z_2;

import app.booking.ui.a0_2;
import app.booking.ui.cc_2;
import app.booking.ui.l5_2;
import app.booking.ui.m_2;
import app.booking.ui.n5_2;
import app.booking.ui.n8_2;
import app.booking.ui.o4_2;
import app.booking.ui.p8_2;
import app.booking.ui.r6_2;
import app.booking.ui.u4_2;
import app.booking.ui.v4_2;
import app.booking.ui.w1_2;
import app.booking.ui.x7_2;

import g3.n0_2;

import gg.l_2;

import h1.u0_2;

import i1.p0_2;
import i1.t4_2;

import java.io.File;
import java.util.UUID;

import app.serial.h0_2;

import k3.b0_2;

import kotlin.text.p_2;

public final class DefaultValueProvider implements lf.a_2 {
   public final int classId;

   public DefaultValueProvider(int classId) {
      this.classId = classId;
   }

   @Override
   public final Object a() {
      // Any classId not listed, including 29 and above or a negative value, reaches the default
      // branch.
      switch (this.classId) {
         case 0: {
            // Reading the field makes sure the holder class is initialized
            p0_2 gallerySources = ABookingPresenter.gallerySources;
            return null;
         }
         case 1: {
            float value = m_2.a;
            return o4_2.a;
         }
         case 2: {
            p0_2 value = a0_2.a;
            return u4_2.a;
         }
         case 3: {
            p0_2 value = a0_2.a;
            return v4_2.a;
         }
         case 4:
            return w1_2.d(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                  0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1, 65535);
         case 5: {
            t4_2 value = w1_2.a;
            return Boolean.TRUE;
         }
         case 6:
            return i1.b_2.l(new b0_2(7, 0L, null));
         case 7:
            return i1.b_2.l(Boolean.FALSE);
         case 8:
            return 0.0F;
         case 9:
            return 1.0F;
         case 10: {
            u_2 value = l5_2.a;
            return Boolean.TRUE;
         }
         case 11:
            return new s3.f_2(48);
         case 12: {
            t4_2 value = n5_2.a;
            return Boolean.FALSE;
         }
         case 13:
            return r6_2.a;
         case 14:
            // Each call creates a new random UUID, so callers never share this default.
            return UUID.randomUUID();
         case 15:
            return new x7_2();
         case 16:
            return new p8_2(n8_2.a, n8_2.b, n8_2.c, n8_2.d, n8_2.f);
         case 17:
            return new s3.f_2(0);
         case 18:
            return u0_2.a;
         case 19:
            return new cc_2(null, null, null, null, null, null, null, null, null, null, null, null, null, 32767);
         case 20: {
            w_2 fileSystem = q_2.h;
            z_2 directory = q_2.i.h("coil3_disk_cache");
            // 10 MiB remains the size whenever any step in the try block throws, for example when
            // StatFs cannot query the path.
            long maxSize = 10485760L;
            try {
               File file = directory.toFile();
               // The directory is created first so StatFs can query the volume that holds it.
               file.mkdir();
               String absolutePath = file.getAbsolutePath();
               StatFs fs = new StatFs(absolutePath);
               // Example: a 64 GiB volume gives about 1.37 GB at 2%, which is above the 262144000
               // bound. A 256 MiB volume gives about 5.4 MB, which is below the 10485760 bound.
               long blockCountLong = fs.getBlockCountLong();
               // 2% of the volume, kept between 10 MiB and 250 MiB
               maxSize = mg.b0_2.j((long) (0.02 * (fs.getBlockSizeLong() * blockCountLong)), 10485760L, 262144000L);
            } catch (Exception e) {
            }
            return new f7.h_2(maxSize, fileSystem, directory);
         }
         case 21:
            return i1.b_2.l(null);
         case 22:
            return n0_2.d;
         case 23:
            // Reaching this default means no LocalSavedStateRegistryOwner was provided, so the
            // call fails at once instead of returning a value.
            throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
         case 24:
            // Callers of this entry are expected to always supply a value, so it only reports the
            // message and then throws b3.e_2.
            i1.b0_2.d("Unexpected call to default provider");
            throw new b3.e_2();
         case 25: {
            l_2 kind = l_2.q;
            gg.g_2[] typeParameters = new gg.g_2[0];
            if (p_2.p0("kotlin.Unit")) {
               throw new IllegalArgumentException("Blank serial names are prohibited");
            }
            if (kind.equals(l_2.n)) {
               throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
            }
            // The descriptor is built with the name kotlin.Unit, kind l_2.q, an empty
            // type-parameter array, and the fresh builder's element count.
            gg.a_2 builder = new gg.a_2("kotlin.Unit");
            return new gg.h_2("kotlin.Unit", kind, builder.b.size(), kotlin.collections.l_2.k0(typeParameters), builder);
         }
         case 26:
            return new ha.f_2(14);
         case 27:
            return h0_2.b;
         case 28:
            return jg.a0_2.b;
         default:
            return jg.w_2.b;
      }
   }

   /**
    * Stores only classId; the second argument is not kept.
    */
   public DefaultValueProvider(int classId, Object marker) {
      this.classId = classId;
   }
}
