package com.pelvezo.hccn.capp.ui.view.codebox;

/**
 * Mask helper for {@link CodeBoxFragment}.
 */
public class CodeBoxMaskHelper {

    /**
     * Create empty code box mask that set no restrictions.
     *
     * @return Code box mask.
     */
    public static CodeBoxMask createNoMask() {
        // The flag stays false and the mask null, so no input type is set on any slot.
        return new CodeBoxMask();
    }

    /**
     * Create custom code box mask.
     *
     * @param inputCount Input count.
     * @param inputMask  Custom mask. Each input takes CodeBoxMask.NUM or CodeBoxMask.TXT.
     *                   Inputs not covered by inputMask are set to CodeBoxMask.TXT.
     * @return Code box mask.
     */
    public static CodeBoxMask createCustomMask(int inputCount, int... inputMask) {
        // A mask longer than inputCount is rejected. An equal length is allowed.
        if (inputMask.length > inputCount) {
            throw new IllegalArgumentException("Count of inputs in CodeBox must be bigger or equal to inputMask length.");
        }

        CodeBoxMask mask = new CodeBoxMask();

        // An empty inputMask gives the same result as createNoMask.
        if (inputMask.length > 0) {
            mask.setMaskProvided(true);

            int[] masknum = new int[inputCount];

            // Put already defined masks
            for (int i = 0; i < inputMask.length; i++) {
                // Values are copied without checks. Anything other than NUM later acts as text.
                masknum[i] = inputMask[i];
            }

            // Put all missing masks as text fields.
            if (inputMask.length < inputCount) {
                // For example, inputCount 4 with {NUM, NUM} gives {NUM, NUM, TXT, TXT}.
                for (int i = inputMask.length; i < inputCount; i++) {
                    masknum[i] = CodeBoxMask.TXT;
                }
            }

            // Set mask.
            mask.setMask(masknum);
        }

        return mask;
    }

    /**
     * Create code box mask that expect only digits in inputs.
     *
     * @param inputCount Input count.
     * @return Code box mask.
     */
    public static CodeBoxMask createNumericMask(int inputCount) {
        CodeBoxMask mask = new CodeBoxMask();

        mask.setMaskProvided(true);

        // A negative count throws NegativeArraySizeException. A count of 0 gives an empty mask
        // that is still flagged as provided.
        int[] inputs = new int[inputCount];
        for(int i = 0; i < inputCount; i++) {
            inputs[i] = CodeBoxMask.NUM;
        }

        mask.setMask(inputs);

        return mask;
    }
}
