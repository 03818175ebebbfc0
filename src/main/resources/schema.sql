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

-- --- tree ---
