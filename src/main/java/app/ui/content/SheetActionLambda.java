/*
 * Calls launcher.G with MasterProfileScreens.imageMimeTypes for variant 0 and with
 * ChatScreens.allowedMimeTypes for any other variant, then returns Unit.INSTANCE.
 */
package app.ui.content;

import app.chat.ChatScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetActionLambda implements Function0 {
    public final int variant;
    public final d.i_2 launcher;

    public SheetActionLambda(d.i_2 launcher, int variant) {
        this.variant = variant;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                launcher.G(MasterProfileScreens.imageMimeTypes);
                break;
            default:
                launcher.G(ChatScreens.allowedMimeTypes);
                break;
        }
        return Unit.INSTANCE;
    }
}
