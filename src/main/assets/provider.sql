CREATE TABLE settings (
    name TEXT PRIMARY KEY NOT NULL,
    value TEXT
);

CREATE TABLE bundle_state (
    id TEXT PRIMARY KEY NOT NULL,
    description TEXT NOT NULL
);

INSERT INTO bundle_state (id, description) VALUES ('new', 'new');
INSERT INTO bundle_state (id, description) VALUES ('downloading', 'downloading');
INSERT INTO bundle_state (id, description) VALUES ('downloaded', 'downloaded');
INSERT INTO bundle_state (id, description) VALUES ('unpacked', 'unpacked');
INSERT INTO bundle_state (id, description) VALUES ('deployed', 'deployed');
INSERT INTO bundle_state (id, description) VALUES ('deleted', 'deleted');
INSERT INTO bundle_state (id, description) VALUES ('failed', 'failed');
INSERT INTO bundle_state (id, description) VALUES ('ready_to_delete', 'ready_to_delete');

CREATE TABLE failed_reason (
    id INTEGER PRIMARY KEY NOT NULL,
    description TEXT NOT NULL
);

INSERT INTO failed_reason (id, description) VALUES (-1, 'none');
INSERT INTO failed_reason (id, description) VALUES (0, 'locale');
INSERT INTO failed_reason (id, description) VALUES (1, 'devicetype');
INSERT INTO failed_reason (id, description) VALUES (2, 'appversion');
INSERT INTO failed_reason (id, description) VALUES (3, 'storage');
INSERT INTO failed_reason (id, description) VALUES (4, 'retrieve');
INSERT INTO failed_reason (id, description) VALUES (5, 'staging');
INSERT INTO failed_reason (id, description) VALUES (6, 'removing');

-- content_path is the folder under external storage that the type's files are deployed to.
CREATE TABLE content_type (
    id TEXT PRIMARY KEY NOT NULL,
    description TEXT NOT NULL,
    content_path TEXT NOT NULL
);

INSERT INTO content_type (id, description, content_path) VALUES ('aivmovie', 'Movies', 'Video');
INSERT INTO content_type (id, description, content_path) VALUES ('androidapp', 'Apps', '.demo/apps');
INSERT INTO content_type (id, description, content_path) VALUES ('audible', 'Audiobooks', 'Audible');
INSERT INTO content_type (id, description, content_path) VALUES ('calendar', 'Calendar', 'Calendar');
INSERT INTO content_type (id, description, content_path) VALUES ('calendarprovider', 'Calendar provider', 'CalendarProvider');
INSERT INTO content_type (id, description, content_path) VALUES ('contacts', 'Contacts', 'Contacts');
INSERT INTO content_type (id, description, content_path) VALUES ('document', 'Documents', 'Documents');
INSERT INTO content_type (id, description, content_path) VALUES ('ebook', 'Books', 'Books');
INSERT INTO content_type (id, description, content_path) VALUES ('email', 'Email', 'Email');
INSERT INTO content_type (id, description, content_path) VALUES ('freetime', 'FreeTime', 'FreeTime');
INSERT INTO content_type (id, description, content_path) VALUES ('games', 'Games', '.demo/games');
INSERT INTO content_type (id, description, content_path) VALUES ('goodreads', 'Goodreads', 'Goodreads');
INSERT INTO content_type (id, description, content_path) VALUES ('music', 'Music', 'Music');
INSERT INTO content_type (id, description, content_path) VALUES ('others', 'Others', 'Others');
INSERT INTO content_type (id, description, content_path) VALUES ('pageflipper_images', 'Pageflipper images', '.demo/pageflipper/images');
INSERT INTO content_type (id, description, content_path) VALUES ('pageflipper_video', 'Pageflipper video', '.demo/pageflipper/video');
INSERT INTO content_type (id, description, content_path) VALUES ('periodical', 'Periodicals', 'Periodicals');
INSERT INTO content_type (id, description, content_path) VALUES ('photo', 'Photos', 'Pictures');

CREATE TABLE content_bundle (
    id TEXT PRIMARY KEY NOT NULL,
    url TEXT,
    checksum TEXT,
    content_type TEXT REFERENCES content_type (id),
    bundle_state TEXT REFERENCES bundle_state (id),
    download_id INTEGER,
    failed_attempt INTEGER DEFAULT 0,
    failed_reason INTEGER DEFAULT -1 REFERENCES failed_reason (id),
    compressed_size INTEGER,
    uncompressed_size INTEGER,
    received_on INTEGER,
    last_updated INTEGER
);

CREATE TABLE content_file (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    content_file_id TEXT,
    bundle_id TEXT REFERENCES content_bundle (id),
    file_path TEXT,
    file_modified INTEGER,
    received_on INTEGER,
    last_updated INTEGER
);

-- Reset settings are applied by reflection at each content reset. None are known, so none ship.
CREATE TABLE reset_settings (
    id TEXT PRIMARY KEY NOT NULL,
    class TEXT,
    method TEXT,
    proxy_object TEXT,
    parameter_types TEXT,
    parameter_values TEXT,
    description TEXT
);

CREATE TABLE download_action (
    download_id INTEGER PRIMARY KEY NOT NULL,
    callback_action TEXT
);

CREATE VIEW content_file_view AS
    SELECT content_file.id AS id,
           content_file.content_file_id AS content_file_id,
           content_file.file_path AS content_file_path,
           content_file.file_modified AS content_file_modified,
           content_file.received_on AS content_file_received_on,
           content_file.last_updated AS content_file_last_updated,
           content_bundle.id AS content_bundle_id,
           content_bundle.bundle_state AS content_bundle_state,
           content_bundle.content_type AS content_bundle_type,
           content_bundle.received_on AS content_bundle_received_on,
           content_bundle.last_updated AS content_bundle_last_updated
    FROM content_file JOIN content_bundle ON content_file.bundle_id = content_bundle.id;

-- A bundle is stale when a bundle received after it holds one of its content files.
CREATE VIEW stale_bundle AS
    SELECT DISTINCT older_file.bundle_id AS bundle_id
    FROM content_file AS older_file
    JOIN content_file AS newer_file
        ON newer_file.content_file_id = older_file.content_file_id
        AND newer_file.bundle_id <> older_file.bundle_id
    JOIN content_bundle AS older_bundle ON older_bundle.id = older_file.bundle_id
    JOIN content_bundle AS newer_bundle ON newer_bundle.id = newer_file.bundle_id
    WHERE newer_bundle.received_on > older_bundle.received_on;
