package app.crypto;

import eb.j;

import java.security.GeneralSecurityException;

/**
 * Преобразование байтов; при ошибке бросает {@link GeneralSecurityException}.
 */
@j
public interface ByteTransform {

    /**
     * The opcode is passed through unchanged, and each implementation gives it meaning.
     */
    byte[] apply(int opcode, byte[] input) throws GeneralSecurityException;
}
