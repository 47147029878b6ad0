/*
 * Declares an empty dialog delegate interface with no members.
 */
package com.didi.casper.core.dialog

interface CACasperDialogDelegate
