-- Databases and tables of the program. Load with: mariadb -uroot < src/main/resources/schema.sql
-- Sharded databases and month tables are made by loops; the file can be run again.

-- --- user ---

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
