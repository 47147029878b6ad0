/* Stand-in for the in-house map SDK: how a group of collision markers is made (no settings used). */
package com.didi.common.map.model.collision;

public class CollisionGroupOption {
}
