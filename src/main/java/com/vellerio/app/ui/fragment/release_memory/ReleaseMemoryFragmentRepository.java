/*
 * Empty repository that fills the release-memory view model's repository type.
 */
package com.vellerio.app.ui.fragment.release_memory;

import com.vellerio.app.ui.base.BaseRepository;

public class ReleaseMemoryFragmentRepository extends BaseRepository {
}
