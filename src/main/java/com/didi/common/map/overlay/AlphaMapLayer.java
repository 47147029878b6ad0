/*
 * Map layer whose implementations also take a float alpha through setAlpha.
 */
package com.didi.common.map.overlay;

public interface AlphaMapLayer extends MapLayer {

    public void setAlpha(float alpha);
}
