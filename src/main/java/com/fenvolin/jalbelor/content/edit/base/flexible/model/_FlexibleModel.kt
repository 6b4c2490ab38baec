/*
 * Items report an Int view type through modelType().
 */
package com.fenvolin.jalbelor.content.edit.base.flexible.model

interface _FlexibleModel {
    fun modelType(): Int
}
