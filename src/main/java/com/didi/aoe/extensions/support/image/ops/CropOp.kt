/*
 * Declares CropOp as an empty class with no members or supertype.
 */
package com.didi.aoe.extensions.support.image.ops

class CropOp
