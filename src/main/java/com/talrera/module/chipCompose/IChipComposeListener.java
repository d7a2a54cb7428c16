package com.talrera.module.chipCompose;

/**
 * Told when the chips of a finished game have been composed.
 */
public interface IChipComposeListener {
    void finished();
}
