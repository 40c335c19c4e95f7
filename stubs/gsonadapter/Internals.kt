// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package gsonadapter

import com.google.gson.Gson

class TreeAdapter(val gson: Gson)
