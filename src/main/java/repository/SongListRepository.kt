package repository

/**
 * Source of the song lists for SongListViewModel. The lists themselves are read and written
 * through LitePal where they are used.
 */
class SongListRepository
