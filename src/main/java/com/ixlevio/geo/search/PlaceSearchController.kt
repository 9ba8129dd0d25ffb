package com.ixlevio.geo.search

/**
 * Place search of the asset locator's location picker.
 */
class PlaceSearchController
