package com.didi.greatwall.procedure;

/**
 * The GreatWall check engine's plugin type: a check (face, car face...) that the
 * engine finds by its declared name and runs as one step of a flow.
 */
public interface Procedure {
}
