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

-- --- like ---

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
