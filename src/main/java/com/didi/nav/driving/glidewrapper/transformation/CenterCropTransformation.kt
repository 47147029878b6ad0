/*
 * Center-crop transformation, passing 0 to BitmapTransformationWrapper and holding no state.
 */
package com.didi.nav.driving.glidewrapper.transformation

class CenterCropTransformation : BitmapTransformationWrapper(0)
