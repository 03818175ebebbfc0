-- Databases and tables of the program. Load with: mariadb -uroot < src/main/resources/schema.sql
-- Sharded databases and month tables are made by loops; the file can be run again.

-- --- user ---
-- Index tables: nick, domain (lowercase) and weihao to uid; nick and domain to object-user nid.
CREATE DATABASE IF NOT EXISTS user_idx;
CREATE TABLE IF NOT EXISTS user_idx.user_idx (
  uid BIGINT NOT NULL PRIMARY KEY,
  unick VARBINARY(90),
  domain VARBINARY(64),
  weihao VARBINARY(32),
  KEY idx_unick (unick), KEY idx_domain (domain), KEY idx_weihao (weihao)
);
CREATE DATABASE IF NOT EXISTS objectuser_idx;
CREATE TABLE IF NOT EXISTS objectuser_idx.objectuser_idx (
  nid BIGINT NOT NULL PRIMARY KEY,
  unick VARBINARY(90),
  domain VARBINARY(64),
  KEY idx_unick (unick), KEY idx_domain (domain)
);
-- Shipping addresses (AccountShipDaoImpl's latin1/utf8 conversions round-trip in a utf8 column).
CREATE DATABASE IF NOT EXISTS user_addr;
CREATE TABLE IF NOT EXISTS user_addr.receive_info (
  uid BIGINT NOT NULL PRIMARY KEY,
  name VARCHAR(128) CHARACTER SET utf8,
  country INT NOT NULL DEFAULT 0,
  address VARCHAR(512) CHARACTER SET utf8,
  city INT NOT NULL DEFAULT 0,
  province INT NOT NULL DEFAULT 0,
  zipcode INT NOT NULL DEFAULT 0,
  mobile VARCHAR(32),
  receive_type INT NOT NULL DEFAULT 0,
  cardtype INT NOT NULL DEFAULT 0,
  cardnum VARCHAR(64)
);
-- Sharded users (ShardingPolicy, shard.db.count x shard.table.count of services.properties):
-- user_<d>.user_<t> and user_<d>.activity_privacy_<t>; objectuser_<d>.objectuser_<t>.
-- extra: JSON with sign, tag, ulevel, mblockwords, mbinfo ("type|rank"); other: JSON with top_mid,
-- top_mid_updatetime, online. deleted 1: the account is deleted.
DROP PROCEDURE IF EXISTS user_idx.make_user_shards;
DELIMITER //
CREATE PROCEDURE user_idx.make_user_shards(IN db_count INT, IN table_count INT)
BEGIN
  DECLARE d INT DEFAULT 0;
  DECLARE t INT;
  WHILE d < db_count DO
    SET @q = CONCAT('CREATE DATABASE IF NOT EXISTS user_', d);
    PREPARE st FROM @q; EXECUTE st; DEALLOCATE PREPARE st;
    SET @q = CONCAT('CREATE DATABASE IF NOT EXISTS objectuser_', d);
    PREPARE st FROM @q; EXECUTE st; DEALLOCATE PREPARE st;
    SET t = 0;
    WHILE t < table_count DO
      SET @q = CONCAT('CREATE TABLE IF NOT EXISTS user_', d, '.user_', t, ' (',
        'uid BIGINT NOT NULL PRIMARY KEY, nick VARBINARY(90), domain VARBINARY(64), ',
        'type INT NOT NULL DEFAULT 0, level INT NOT NULL DEFAULT 0, privacy BIGINT NOT NULL DEFAULT 0, ',
        'settings VARCHAR(1024), extra BLOB, other BLOB, iconver BIGINT NOT NULL DEFAULT 0, ',
        'province INT NOT NULL DEFAULT 0, city INT NOT NULL DEFAULT 0, gender CHAR(1) NOT NULL DEFAULT \'m\', ',
        'description VARBINARY(1024), url VARCHAR(255), verified_type INT NOT NULL DEFAULT -1, ',
        'verified_level INT NOT NULL DEFAULT 0, verified_reason VARBINARY(512), lang INT NOT NULL DEFAULT 0, ',
        'deleted TINYINT NOT NULL DEFAULT 0, create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP)');
      PREPARE st FROM @q; EXECUTE st; DEALLOCATE PREPARE st;
      SET @q = CONCAT('CREATE TABLE IF NOT EXISTS user_', d, '.activity_privacy_', t, ' (',
        'uid BIGINT NOT NULL, appkey BIGINT NOT NULL, activityid VARCHAR(64) NOT NULL, value BLOB, ',
        'PRIMARY KEY (uid, appkey, activityid))');
      PREPARE st FROM @q; EXECUTE st; DEALLOCATE PREPARE st;
      SET @q = CONCAT('CREATE TABLE IF NOT EXISTS objectuser_', d, '.objectuser_', t, ' (',
        'nid BIGINT NOT NULL PRIMARY KEY, level INT NOT NULL DEFAULT 0, type INT NOT NULL DEFAULT 0, ',
        'nick VARBINARY(90), unick VARBINARY(90), domain VARBINARY(64), iconver BIGINT NOT NULL DEFAULT 0, ',
        'owner_uid BIGINT NOT NULL DEFAULT 0, category BIGINT NOT NULL DEFAULT 0, privacy BIGINT NOT NULL DEFAULT 0, ',
        'settings VARBINARY(1024), create_time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP, other BLOB, extra BLOB, ',
        'update_time TIMESTAMP NULL)');
      PREPARE st FROM @q; EXECUTE st; DEALLOCATE PREPARE st;
      SET t = t + 1;
    END WHILE;
    SET d = d + 1;
  END WHILE;
END //
DELIMITER ;
CALL user_idx.make_user_shards(2, 2);
DROP PROCEDURE user_idx.make_user_shards;

-- --- counter ---
-- The database store of status counters (CounterExtService) and the user counts (UserExtInfoService).
CREATE DATABASE IF NOT EXISTS counter;
CREATE TABLE IF NOT EXISTS counter.status_counter (
  status_id BIGINT NOT NULL PRIMARY KEY,
  rt_count INT NOT NULL DEFAULT 0,
  cmt_count INT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS counter.user_counter (
  uid BIGINT NOT NULL PRIMARY KEY,
  status_count INT NOT NULL DEFAULT 0,
  fav_count INT NOT NULL DEFAULT 0,
  friends_count INT NOT NULL DEFAULT 0,
  followers_count INT NOT NULL DEFAULT 0
);
-- Users' status timelines: status_timeline_<db>.timeline_<yyyyMM>, for the shard.db.count (2) databases
-- and the months from 24 months back to 12 ahead of today.
DROP PROCEDURE IF EXISTS counter.make_timelines;
DELIMITER //
CREATE PROCEDURE counter.make_timelines(IN db_count INT, IN months_back INT, IN months_ahead INT)
BEGIN
  DECLARE db INT DEFAULT 0;
  DECLARE m INT;
  WHILE db < db_count DO
    SET @s = CONCAT('CREATE DATABASE IF NOT EXISTS status_timeline_', db);
    PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
    SET m = -months_back;
    WHILE m <= months_ahead DO
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS status_timeline_', db, '.timeline_',
        DATE_FORMAT(CURDATE() + INTERVAL m MONTH, '%Y%m'),
        ' (uid BIGINT NOT NULL, status_id BIGINT NOT NULL, PRIMARY KEY (uid, status_id))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET m = m + 1;
    END WHILE;
    SET db = db + 1;
  END WHILE;
END //
DELIMITER ;
CALL counter.make_timelines(2, 24, 12);
DROP PROCEDURE counter.make_timelines;

-- --- comment ---
-- Comment and status stores. The shard loops match shard.db.count=2 and shard.table.count=2 of
-- services.properties; month tables (yyyyMM) run from 12 months back to 3 months ahead of the load.
-- The users' status timelines (counter section) get the status flag the spec vectors read.
CREATE DATABASE IF NOT EXISTS feed_config;
DROP PROCEDURE IF EXISTS feed_config.comment_exec;
DROP PROCEDURE IF EXISTS feed_config.comment_schema;
DELIMITER //
CREATE PROCEDURE feed_config.comment_exec(IN s TEXT)
BEGIN
  SET @comment_sql = s;
  PREPARE st FROM @comment_sql;
  EXECUTE st;
  DEALLOCATE PREPARE st;
END //
CREATE PROCEDURE feed_config.comment_schema()
BEGIN
  DECLARE d INT DEFAULT 0;
  DECLARE t INT;
  DECLARE m INT;
  DECLARE mon VARCHAR(6);
  WHILE d < 2 DO
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS cmt_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS cmt_filter_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS cmt_ext_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS cmt_timeline_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS cmt_trash_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS cmt_longtext_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS common_cmt_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS mblog_content_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS cmt_feature_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS status_', d));
    CALL comment_exec(CONCAT('CREATE DATABASE IF NOT EXISTS status_timeline_', d));
    CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS mblog_content_', d, '.comment (id BIGINT PRIMARY KEY, content MEDIUMTEXT CHARACTER SET utf8mb4 NOT NULL)'));
    CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_feature_', d, '.feature_value_by_cid (id BIGINT PRIMARY KEY, uid BIGINT NOT NULL, feature_value BIGINT NOT NULL)'));
    SET t = 0;
    WHILE t < 2 DO
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_', d, '.cmt_base_', t, ' (id BIGINT PRIMARY KEY, mid BIGINT NOT NULL)'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_', d, '.mid_id_', t, ' (mid BIGINT PRIMARY KEY, id BIGINT NOT NULL)'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_', d, '.by_me_si_', t, ' (uid BIGINT, stat_date DATE, min_cmt_id BIGINT, count INT NOT NULL DEFAULT 0, self_count INT NOT NULL DEFAULT 0, PRIMARY KEY (uid, stat_date))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_', d, '.to_me_si_', t, ' (uid BIGINT, stat_date DATE, min_cmt_id BIGINT, count INT NOT NULL DEFAULT 0, count_by_friend INT NOT NULL DEFAULT 0, PRIMARY KEY (uid, stat_date))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_', d, '.status_cmt_si_', t, ' (status_id BIGINT, stat_date DATE, min_cmt_id BIGINT, count INT NOT NULL DEFAULT 0, PRIMARY KEY (status_id, stat_date))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_filter_', d, '.ext_cmt_si_', t, ' (uid BIGINT, stat_date DATE, min_cmt_id BIGINT, count INT NOT NULL DEFAULT 0, type INT, PRIMARY KEY (uid, stat_date, type))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_ext_', d, '.cmt_mention_', t, ' (m_uid BIGINT, cmt_id BIGINT, PRIMARY KEY (m_uid, cmt_id))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS common_cmt_', d, '.common_cmt_timeline_', t, ' (uid BIGINT, cid BIGINT, status_id BIGINT, s_uid BIGINT, PRIMARY KEY (uid, cid))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_longtext_', d, '.content_longtext_', t, ' (mid BIGINT, total INT, `offset` INT, `longtext` MEDIUMBLOB, PRIMARY KEY (mid, `offset`))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS status_', d, '.status_base_', t, ' (id BIGINT PRIMARY KEY, mid BIGINT NOT NULL, uid BIGINT NOT NULL, state TINYINT NOT NULL DEFAULT 0, feature_value BIGINT NOT NULL DEFAULT 0, content MEDIUMTEXT CHARACTER SET utf8mb4)'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS status_', d, '.mid_id_', t, ' (mid BIGINT PRIMARY KEY, id BIGINT NOT NULL)'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS status_', d, '.timeline_si_', t, ' (uid BIGINT, stat_date DATE, min_status_id BIGINT, count INT NOT NULL DEFAULT 0, self_count INT NOT NULL DEFAULT 0, PRIMARY KEY (uid, stat_date))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS status_', d, '.mention_si_', t, ' (uid BIGINT, stat_date DATE, min_status_id BIGINT, count INT NOT NULL DEFAULT 0, count_by_friend INT NOT NULL DEFAULT 0, count_by_original INT NOT NULL DEFAULT 0, count_by_fri_and_ori INT NOT NULL DEFAULT 0, PRIMARY KEY (uid, stat_date))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS status_', d, '.ext_mention_si_', t, ' (uid BIGINT, stat_date DATE, min_status_id BIGINT, count INT NOT NULL DEFAULT 0, type INT, PRIMARY KEY (uid, stat_date, type))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS status_', d, '.excluded_mention_', t, ' (root_id BIGINT, uid BIGINT, PRIMARY KEY (root_id, uid))'));
      SET t = t + 1;
    END WHILE;
    SET m = -12;
    WHILE m <= 3 DO
      SET mon = DATE_FORMAT(DATE_ADD(CURDATE(), INTERVAL m MONTH), '%Y%m');
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_timeline_', d, '.timeline_', mon, ' (uid BIGINT, cmt_id BIGINT, type TINYINT, state TINYINT, api_state TINYINT, PRIMARY KEY (uid, cmt_id), KEY (uid, type, api_state, cmt_id))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_timeline_', d, '.status_cmt_', mon, ' (status_id BIGINT, cmt_id BIGINT, api_state TINYINT, PRIMARY KEY (status_id, cmt_id), KEY (status_id, api_state, cmt_id))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS cmt_trash_', d, '.cmt_trash_timeline_', mon, ' (uid BIGINT, cmt_id BIGINT, type INT, PRIMARY KEY (uid, cmt_id))'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS status_timeline_', d, '.timeline_', mon, ' (uid BIGINT, status_id BIGINT, PRIMARY KEY (uid, status_id))'));
      CALL comment_exec(CONCAT('ALTER TABLE status_timeline_', d, '.timeline_', mon, ' ADD COLUMN IF NOT EXISTS flag BIGINT NOT NULL DEFAULT 0'));
      CALL comment_exec(CONCAT('CREATE TABLE IF NOT EXISTS status_timeline_', d, '.mention_', mon, ' (uid BIGINT, status_id BIGINT, api_state TINYINT, type TINYINT, PRIMARY KEY (uid, status_id), KEY (uid, type, api_state, status_id))'));
      SET m = m + 1;
    END WHILE;
    SET d = d + 1;
  END WHILE;
END //
DELIMITER ;
CALL feed_config.comment_schema();
DROP PROCEDURE feed_config.comment_schema;
DROP PROCEDURE feed_config.comment_exec;
CREATE TABLE IF NOT EXISTS feed_config.feedconfig (type VARCHAR(64), name VARCHAR(128), value TEXT CHARACTER SET utf8mb4, PRIMARY KEY (type, name));
CREATE DATABASE IF NOT EXISTS user_relation;
CREATE TABLE IF NOT EXISTS user_relation.friendship (uid BIGINT, friend_uid BIGINT, close TINYINT NOT NULL DEFAULT 0, PRIMARY KEY (uid, friend_uid));
CREATE DATABASE IF NOT EXISTS ids_mapping;
CREATE TABLE IF NOT EXISTS ids_mapping.status_ids_mapping (api_id BIGINT PRIMARY KEY, uuid BIGINT NOT NULL, UNIQUE KEY (uuid));
CREATE TABLE IF NOT EXISTS ids_mapping.comment_ids_mapping (api_id BIGINT PRIMARY KEY, uuid BIGINT NOT NULL, UNIQUE KEY (uuid));

-- --- like ---
-- Likes (attitudes): attitude_<db> for the shard.db.count (2) databases; hashed tables <name>_<tb> for the
-- shard.table.count (2) tables, and month tables <name>_<yyyyMM> from 24 months back to 12 ahead of today.
CREATE DATABASE IF NOT EXISTS attitude_0;
DROP PROCEDURE IF EXISTS attitude_0.make_attitude_tables;
DELIMITER //
CREATE PROCEDURE attitude_0.make_attitude_tables(IN db_count INT, IN table_count INT, IN months_back INT, IN months_ahead INT)
BEGIN
  DECLARE db INT DEFAULT 0;
  DECLARE tb INT;
  DECLARE m INT;
  DECLARE n VARCHAR(64);
  WHILE db < db_count DO
    SET n = CONCAT('attitude_', db);
    SET @s = CONCAT('CREATE DATABASE IF NOT EXISTS ', n);
    PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
    SET tb = 0;
    WHILE tb < table_count DO
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.attitude_content_', tb,
        ' (id BIGINT NOT NULL PRIMARY KEY, content MEDIUMBLOB)');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.status_attitude_', tb,
        ' (status_id BIGINT NOT NULL, uid BIGINT NOT NULL, att_id BIGINT NOT NULL, type INT NOT NULL DEFAULT 0,',
        ' PRIMARY KEY (status_id, att_id), KEY (status_id, uid))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.attitude_to_me_', tb,
        ' (uid BIGINT NOT NULL, att_id BIGINT NOT NULL, type INT NOT NULL DEFAULT 0, PRIMARY KEY (uid, att_id))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.attitude_to_me_si_', tb,
        ' (uid BIGINT NOT NULL, type INT NOT NULL, stat_date DATE NOT NULL, min_att_id BIGINT NOT NULL,',
        ' count INT NOT NULL DEFAULT 0, PRIMARY KEY (uid, type, stat_date))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.attitude_to_me_by_status_', tb,
        ' (uid BIGINT NOT NULL, status_id BIGINT NOT NULL, att_id BIGINT NOT NULL, PRIMARY KEY (uid, status_id))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.like_by_me_si_', tb,
        ' (uid BIGINT NOT NULL, object_type INT NOT NULL, stat_date DATE NOT NULL, count INT NOT NULL DEFAULT 0,',
        ' PRIMARY KEY (uid, object_type, stat_date))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET tb = tb + 1;
    END WHILE;
    SET m = -months_back;
    WHILE m <= months_ahead DO
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.attitude_to_me_ext_', DATE_FORMAT(CURDATE() + INTERVAL m MONTH, '%Y%m'),
        ' (uid BIGINT NOT NULL, att_id BIGINT NOT NULL, type INT NOT NULL DEFAULT 0, PRIMARY KEY (uid, att_id))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.like_by_me_', DATE_FORMAT(CURDATE() + INTERVAL m MONTH, '%Y%m'),
        ' (uid BIGINT NOT NULL, object_type INT NOT NULL, att_id BIGINT NOT NULL, object_id BIGINT NOT NULL,',
        ' PRIMARY KEY (uid, att_id), UNIQUE KEY (uid, object_id))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS ', n, '.new_like_by_me_', DATE_FORMAT(CURDATE() + INTERVAL m MONTH, '%Y%m'),
        ' (uid BIGINT NOT NULL, object_type INT NOT NULL, att_id BIGINT NOT NULL, object_id BIGINT NOT NULL,',
        ' PRIMARY KEY (uid, att_id), UNIQUE KEY (uid, object_id))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET m = m + 1;
    END WHILE;
    SET db = db + 1;
  END WHILE;
END //
DELIMITER ;
CALL attitude_0.make_attitude_tables(2, 2, 24, 12);
DROP PROCEDURE attitude_0.make_attitude_tables;

-- --- tree ---
-- Comment tree (TableItems of spring/tree.xml) in cmt_tree_<d>: status -> root comment and root comment ->
-- child comment rows in month tables (yyyyMM, the month of the saved comment id) and a month index per
-- status / root comment (*_si: first id and row count per month). Member comment index
-- (MemberCommentDaoImpl): cmt_member_<d>.status_cmt_<yyMM>. For the shard.db.count (2) databases and the
-- months from 12 back to 3 ahead of the load.
CREATE DATABASE IF NOT EXISTS cmt_tree_0;
DROP PROCEDURE IF EXISTS cmt_tree_0.make_tree_tables;
DELIMITER //
CREATE PROCEDURE cmt_tree_0.make_tree_tables(IN db_count INT, IN months_back INT, IN months_ahead INT)
BEGIN
  DECLARE d INT DEFAULT 0;
  DECLARE m INT;
  WHILE d < db_count DO
    SET @s = CONCAT('CREATE DATABASE IF NOT EXISTS cmt_tree_', d);
    PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
    SET @s = CONCAT('CREATE DATABASE IF NOT EXISTS cmt_member_', d);
    PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
    SET @s = CONCAT('CREATE TABLE IF NOT EXISTS cmt_tree_', d, '.mid_rootid_si (mid BIGINT NOT NULL, ',
      'create_date DATE NOT NULL, min_cmt_id BIGINT NOT NULL, count INT NOT NULL DEFAULT 0, PRIMARY KEY (mid, create_date))');
    PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
    SET @s = CONCAT('CREATE TABLE IF NOT EXISTS cmt_tree_', d, '.rootid_childid_si (cmt_root_id BIGINT NOT NULL, ',
      'create_date DATE NOT NULL, min_cmt_id BIGINT NOT NULL, count INT NOT NULL DEFAULT 0, PRIMARY KEY (cmt_root_id, create_date))');
    PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
    SET m = -months_back;
    WHILE m <= months_ahead DO
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS cmt_tree_', d, '.mid_rootid_', DATE_FORMAT(CURDATE() + INTERVAL m MONTH, '%Y%m'),
        ' (mid BIGINT NOT NULL, cmt_root_id BIGINT NOT NULL, vflag INT NOT NULL DEFAULT 0, mflag INT NOT NULL DEFAULT 0, ',
        'PRIMARY KEY (mid, cmt_root_id))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS cmt_tree_', d, '.rootid_childid_', DATE_FORMAT(CURDATE() + INTERVAL m MONTH, '%Y%m'),
        ' (cmt_root_id BIGINT NOT NULL, cmt_child_id BIGINT NOT NULL, vflag INT NOT NULL DEFAULT 0, mflag INT NOT NULL DEFAULT 0, ',
        'PRIMARY KEY (cmt_root_id, cmt_child_id))');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET @s = CONCAT('CREATE TABLE IF NOT EXISTS cmt_member_', d, '.status_cmt_', DATE_FORMAT(CURDATE() + INTERVAL m MONTH, '%y%m'),
        ' (status_id BIGINT NOT NULL PRIMARY KEY, version INT NOT NULL DEFAULT 0, cmt_ids TEXT)');
      PREPARE st FROM @s; EXECUTE st; DEALLOCATE PREPARE st;
      SET m = m + 1;
    END WHILE;
    SET d = d + 1;
  END WHILE;
END //
DELIMITER ;
CALL cmt_tree_0.make_tree_tables(2, 12, 3);
DROP PROCEDURE cmt_tree_0.make_tree_tables;
