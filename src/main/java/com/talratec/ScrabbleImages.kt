/*
 * Maps each character position of a word to its tile drawable, so a word can be drawn as a row of
 * tiles.
 */
package com.talratec

/** Tile images, indexed by [Word.getCharIndex]: a..z, then space, hyphen and any other character. */
object ScrabbleImages {
    /**
     * There are 29 entries, so each index that WordTest expects getCharIndex to return (0 to 28)
     * has a tile.
     */
    val images = intArrayOf(
        R.drawable.tile_a, R.drawable.tile_b, R.drawable.tile_c, R.drawable.tile_d, R.drawable.tile_e,
        R.drawable.tile_f, R.drawable.tile_g, R.drawable.tile_h, R.drawable.tile_i, R.drawable.tile_j,
        R.drawable.tile_k, R.drawable.tile_l, R.drawable.tile_m, R.drawable.tile_n, R.drawable.tile_o,
        R.drawable.tile_p, R.drawable.tile_q, R.drawable.tile_r, R.drawable.tile_s, R.drawable.tile_t,
        R.drawable.tile_u, R.drawable.tile_v, R.drawable.tile_w, R.drawable.tile_x, R.drawable.tile_y,
        R.drawable.tile_z, R.drawable.tile_space, R.drawable.tile_hyphen, R.drawable.tile_other
    )
}
