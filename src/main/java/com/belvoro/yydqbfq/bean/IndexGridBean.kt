package com.belvoro.yydqbfq.bean

/** One category cell of the home grid: its title (the search keyword) and image. */
data class IndexGridBean(val title: String, val img: Int, val description: String)
