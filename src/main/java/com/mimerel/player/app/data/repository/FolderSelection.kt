package com.mimerel.player.app.data.repository

// Selection clause for a single path pattern
internal val FolderSelection = { _: String -> "_data LIKE ?" }
