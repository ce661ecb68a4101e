/*
 * create copies kind and string and keeps the c5.a_2 edit receiver in label. invoke runs the
 * copy's invokeSuspend straight away and returns qe.z0.a, since neither branch suspends. Both
 * branches write additionalContact.
 */
package app.session;

import app.http.n0_2;

import qe.z0;

// Preferences edit: kind 0 stores the device id only while it is blank, otherwise stores the app mode.
public final class SetCatalogPlaceLambda extends ye.j implements lf.p_2 {
    public Object label;
    public final int kind;
    public final String additionalContact;
    public SetCatalogPlaceLambda(int i, String str, we.d_2 continuation) {
        super(2, continuation);
        this.kind = i;
        this.additionalContact = str;
    }
    @Override
    public final we.d_2 create(Object obj, we.d_2 continuation) {
        switch (kind) {
            case 0: {
                SetCatalogPlaceLambda lambda = new SetCatalogPlaceLambda(0, additionalContact, continuation);
                lambda.label = obj;
                return lambda;
            }
            default: {
                // Any non-zero kind is copied as 1, so kind 5 becomes 1. Both values take the
                // default branch, so the behaviour is unchanged.
                SetCatalogPlaceLambda lambda2 = new SetCatalogPlaceLambda(1, additionalContact, continuation);
                lambda2.label = obj;
                return lambda2;
            }
        }
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                SetCatalogPlaceLambda lambda = (SetCatalogPlaceLambda) create((c5.a_2) obj, (we.d_2) obj2);
                z0 unit = z0.a;
                lambda.invokeSuspend(unit);
                return unit;
            }
            default: {
                SetCatalogPlaceLambda lambda2 = (SetCatalogPlaceLambda) create((c5.a_2) obj, (we.d_2) obj2);
                z0 unit2 = z0.a;
                lambda2.invokeSuspend(unit2);
                return unit2;
            }
        }
    }
    @Override
    public final Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                c5.a_2 cacheEditor = (c5.a_2) label;
                xe.a_2 suspended = xe.a_2.COROUTINE_SUSPENDED;
                n0_2.M(result);
                c5.e_2 key = DeviceIdStore.deviceIdKey;
                c5.e_2 key2 = DeviceIdStore.deviceIdKey;
                CharSequence charSequence = (CharSequence) cacheEditor.c(key2);
                // The value is written only when the stored entry is null or p0 holds for it. If
                // no id is stored, additionalContact becomes the id; if an id is stored and p0 is
                // false for it, the call leaves that id in place.
                if (charSequence == null || kotlin.text.p_2.p0(charSequence)) {
                    cacheEditor.e(key2, additionalContact);
                }
                return z0.a;
            }
            default: {
                c5.a_2 cacheEditor2 = (c5.a_2) label;
                xe.a_2 suspended2 = xe.a_2.COROUTINE_SUSPENDED;
                n0_2.M(result);
                c5.e_2 key3 = AppPreferences.activeAccountIdKey;
                // This write is unconditional and replaces any earlier app mode value.
                cacheEditor2.e(AppPreferences.appModeKey, additionalContact);
                return z0.a;
            }
        }
    }
}
