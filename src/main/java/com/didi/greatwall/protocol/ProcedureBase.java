package com.didi.greatwall.protocol;

/**
 * The GreatWall check engine's visible component: the engine shows it after onCreate.
 */
public abstract class ProcedureBase implements Component {
    public void show() {
    }
}
