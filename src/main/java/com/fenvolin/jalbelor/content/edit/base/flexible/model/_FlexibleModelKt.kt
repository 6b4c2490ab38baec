/*
 * Holds one top-level Int constant, exposed to Java under this class name.
 */
@file:JvmName("_FlexibleModelKt")

package com.fenvolin.jalbelor.content.edit.base.flexible.model

const val TYPE_EMPTY = 2019
