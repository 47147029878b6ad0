package com.didi.casper.core.config

/**
 * Settings of one card manager.
 * @param timeout how long a card request may take, in milliseconds
 */
class CACasperManagerConfig(val timeout: Long = 5000L)
